// Stands in for the watch SDK's DownloadListener (progress of HttpApiClient.downloadFile), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

public interface DownloadListener {
    void onProgress(float progress);

    void onFinish();
}

