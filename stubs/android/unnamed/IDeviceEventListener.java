// Stands in for the watch SDK's IDeviceEventListener (all watch-side events together), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IDeviceEventListener extends IDeviceActionListener, IMusicControlListener, ICallControlListener, IPhoneLostListener, IPttModelListener {
}

