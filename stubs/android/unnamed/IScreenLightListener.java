// Stands in for the watch SDK's IScreenLightListener (screen brightness read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IScreenLightListener {
    void onScreenLightData(ScreenLightSetting setting);
}

