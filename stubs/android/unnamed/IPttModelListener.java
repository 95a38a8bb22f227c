// Stands in for the watch SDK's IPttModelListener (watch entered or left PTT mode), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IPttModelListener {
    void onEnterPttModel();

    void onExitPttModel();
}

