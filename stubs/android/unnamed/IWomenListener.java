// Stands in for the watch SDK's IWomenListener (women (menses) settings read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IWomenListener {
    void onWomenData(WomenSetting setting);
}

