// Stands in for the watch SDK's ICustomSettingListener (personal settings of the watch), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ICustomSettingListener {
    void onCustomSettingData(CustomSetting setting);
}

