// Stands in for the watch SDK's IMusicControlListener (music keys pressed on the watch), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IMusicControlListener {
    void onNextTrack();

    void onPreviousTrack();

    void onPlayPause();
}

