// Stands in for the watch SDK's SettingType (switches of the all-settings command), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public enum SettingType {
    SPO2H_NIGHT_AUTO_DETECT,
    HEART_AUTO_DETECT,
    BP_AUTO_DETECT
}

