// Stands in for the watch SDK's PwdStatus (state of the password check), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public enum PwdStatus {
    CHECK_FAIL,
    CHECK_SUCCESS,
    CHECK_AND_TIME_SUCCESS,
    SETTING_SUCCESS,
    SETTING_FAIL,
    UNKNOWN
}

