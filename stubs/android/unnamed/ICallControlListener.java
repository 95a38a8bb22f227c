// Stands in for the watch SDK's ICallControlListener (call keys pressed on the watch), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ICallControlListener {
    void onRejectCall();

    void onMuteCall();
}

