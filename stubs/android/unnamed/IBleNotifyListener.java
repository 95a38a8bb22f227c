// Stands in for the watch SDK's IBleNotifyListener (enable-notify answer and notifications), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface IBleNotifyListener extends NotifyListener {
}

