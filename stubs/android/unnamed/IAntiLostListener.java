// Stands in for the watch SDK's IAntiLostListener (anti-lost switch), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IAntiLostListener {
    void onAntiLostData(boolean open);
}

