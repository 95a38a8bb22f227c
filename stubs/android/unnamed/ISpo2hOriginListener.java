// Stands in for the watch SDK's ISpo2hOriginListener (stored SpO2 records), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ISpo2hOriginListener {
    void onSpo2hOriginData(int[] values);

    void onReadComplete();
}

