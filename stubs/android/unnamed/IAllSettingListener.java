// Stands in for the watch SDK's IAllSettingListener (one switch of the all-settings command), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IAllSettingListener {
    void onAllSettingData(AllSetting setting);
}

