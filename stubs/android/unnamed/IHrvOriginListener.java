// Stands in for the watch SDK's IHrvOriginListener (stored HRV records), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IHrvOriginListener {
    void onHrvData(int[] values);

    void onReadComplete();
}

