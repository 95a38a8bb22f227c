// Stands in for the watch SDK's UploadCallback (answer of the device-info upload: HTTP code and body), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface UploadCallback {
    void onResult(int errorCode, String msg);
}

