// Stands in for the watch SDK's DeviceVersionInfo (what the device-info upload needs of a watch: its number and test version), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface DeviceVersionInfo {
    int getDeviceNumber();

    String getDeviceTestVersion();
}

