// Stands in for the watch SDK's BpDetectMode (blood-pressure measuring mode), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public enum BpDetectMode {
    SETTING_NORMAL,
    SETTING_PRIVATE
}

