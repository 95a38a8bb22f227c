// Stands in for the watch SDK's INotifyResponse (answer to enabling notifications, 0 = on), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface INotifyResponse {
    void onResponse(int code);
}

