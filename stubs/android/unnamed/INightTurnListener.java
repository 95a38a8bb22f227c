// Stands in for the watch SDK's INightTurnListener (night wrist-turn read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface INightTurnListener {
    void onNightTurnData(NightTurnSetting setting);
}

