// Stands in for the watch SDK's IDateSettingListener (date set on the watch (S22)), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IDateSettingListener {
    void onDateSet(boolean success);
}

