// Stands in for the watch SDK's IScreenStyleListener (watch face style), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IScreenStyleListener {
    void onScreenStyleData(int style);
}

