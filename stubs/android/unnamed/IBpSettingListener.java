// Stands in for the watch SDK's IBpSettingListener (blood-pressure mode read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IBpSettingListener {
    void onBpSettingData(BpSetting setting);
}

