// Stands in for the watch SDK's IScreenLightTimeListener (screen-on time in seconds), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IScreenLightTimeListener {
    void onScreenLightTimeData(int seconds);
}

