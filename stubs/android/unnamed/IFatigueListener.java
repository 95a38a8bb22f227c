// Stands in for the watch SDK's IFatigueListener (fatigue measurement), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IFatigueListener {
    void onFatigueData(int value);
}

