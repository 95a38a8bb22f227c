// Stands in for the watch SDK's IPwdListener (password check result), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IPwdListener {
    void onPwdData(PwdData data);
}

