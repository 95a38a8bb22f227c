// Stands in for the watch SDK's IPhoneLostListener (watch lost the phone), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IPhoneLostListener {
    void onPhoneLost();
}

