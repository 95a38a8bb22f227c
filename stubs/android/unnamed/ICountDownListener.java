// Stands in for the watch SDK's ICountDownListener (countdown read back), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ICountDownListener {
    void onCountDownData(CountDownSetting setting);
}

