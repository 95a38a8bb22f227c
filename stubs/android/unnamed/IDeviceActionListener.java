// Stands in for the watch SDK's IDeviceActionListener (watch asks the phone to act), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IDeviceActionListener {
    void onDeviceAction(int action);
}

