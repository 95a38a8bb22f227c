// Stands in for the watch SDK's AlarmStatus (result of a multi-alarm command), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public enum AlarmStatus {
    SETTING_SUCCESS,
    SETTING_FAIL,
    READ_SUCCESS,
    DELETE_SUCCESS,
    ALARM_FULL
}

