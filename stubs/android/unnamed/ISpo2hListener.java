// Stands in for the watch SDK's ISpo2hListener (SpO2 measurement), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ISpo2hListener {
    void onSpo2hData(int value);
}

