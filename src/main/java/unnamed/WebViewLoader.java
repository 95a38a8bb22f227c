/*
 * Drives a WebView through the UrlLoader calls while making each WebView call run on the main
 * thread: invoked elsewhere, a method posts a copy of itself to the main looper and returns, and
 * the posted copy passes the check and does the work. Headers stored per origin in an HttpHeaders2
 * are attached when a URL is loaded by loadUrl.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.Map;

public class WebViewLoader implements UrlLoader {
    public static final String TAG = "n31";
    public WebView webView;
    public HttpHeaders2 headers;

    public WebViewLoader(WebView webview, HttpHeaders2 headers) {
        this.webView = webview;
        if (webview == null)
            new NullPointerException("webview cannot be null .");

        this.headers = headers;
        // A null headers argument gets an empty store, so loadUrl can always look headers up.
        if (headers == null) {
            this.headers = HttpHeaders2.create();
        }
        // Instance field initializers run before the constructor body, so the null initializer of
        // mainHandler below does not undo this assignment.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Bound to the main looper; every method below that reposts itself goes through it, except
     * loadUrlWithHeaders.
     */
    public Handler mainHandler = null;

    /**
     * Handler.post always enqueues, so the load runs after work already queued on the main thread
     * even when called from it.
     */
    private void postLoadUrl(final String url) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    /**
     * Queues a reload behind work already waiting on the main looper.
     */
    private void postReload() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    /**
     * Loads the url with the headers stored for its origin.
     */
    @Override
    public void loadUrl(String url) {
        // No thread check here because loadUrlWithHeaders does it; getHeadersFor may store an
        // empty map for the origin, which leads to the header-less WebView.loadUrl.
        loadUrlWithHeaders(url, headers.getHeadersFor(url));
    }

    @Override
    public void reload() {
        // Off the main thread the call reposts itself and returns at once, so the reload happens
        // later and the caller cannot see it start.
        if (!ThreadUtils.isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
            return;
        }
        webView.reload();
    }

    @Override
    public void loadData(final String data, final String mimeType, final String encoding) {
        // The arguments are captured as finals, so the posted copy repeats the exact call.
        if (!ThreadUtils.isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadData(data, mimeType, encoding);
                }
            });
            return;
        }
        webView.loadData(data, mimeType, encoding);
    }

    @Override
    public void postUrl(final String url, final byte[] postData) {
        // postData is captured as the same array, so changes made to it before the posted call
        // runs reach the WebView.
        if (!ThreadUtils.isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    postUrl(url, postData);
                }
            });
            return;
        }
        webView.postUrl(url, postData);
    }

    @Override
    public HttpHeaders2 getHeaders() {
        // Recreates the store if the public field was set to null, so callers always receive an
        // instance.
        if (headers == null) {
            headers = HttpHeaders2.create();
        }
        return headers;
    }

    @Override
    public void loadUrlWithHeaders(final String url, final Map<String, String> headers) {
        if (!ThreadUtils.isMainThread()) {
            // Reaches the main thread through ThreadUtils rather than mainHandler, unlike the
            // other methods.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    loadUrlWithHeaders(url, headers);
                }
            });
            return;
        }
        // Logs only header names, never their values.
        LogUtils.i(TAG, "loadUrl:" + url + " headers:" + (headers == null ? null : headers.keySet()));
        // An empty map is treated like null and uses the one-argument loadUrl.
        if (headers == null || headers.isEmpty()) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    @Override
    public void loadDataWithBaseUrl(final String baseUrl, final String data, final String mimeType, final String encoding, final String historyUrl) {
        if (!ThreadUtils.isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadDataWithBaseUrl(baseUrl, data, mimeType, encoding, historyUrl);
                }
            });
            return;
        }
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void stopLoading() {
        // Posted calls run in queue order, so a stop posted after a queued load runs after that
        // load starts.
        if (!ThreadUtils.isMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopLoading();
                }
            });
            return;
        }
        webView.stopLoading();
    }
}
