// Stands in for the watch SDK's ICustomProtocolListener (custom protocol values (S22)), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface ICustomProtocolListener {
    void onCustomProtocolData(CustomProtocolSetting setting);
}

