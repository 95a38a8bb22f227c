// Stands in for the watch SDK's IDeviceFunctionListener (which functions the watch has, one byte each), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IDeviceFunctionListener {
    void onFunctionSupport(byte[] functions);
}

