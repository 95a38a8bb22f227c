// Stands in for the watch SDK's IEcgLightDataListener (ECG light packets from the channel characteristic), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IEcgLightDataListener {
    void onLightData(byte[] data);
}

