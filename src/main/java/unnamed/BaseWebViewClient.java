/*
 * Keeps the WebView on web pages and reports page state to the WebAgent in agent. Links are
 * filtered by scheme, failures of the main document switch to the error page, and each finished
 * page sets progress to 100. Every step checks agent for null, so without one the client behaves
 * as a plain WebViewClient.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client for pages shown through {@link WebAgent}. Links with a scheme the WebView cannot
 * load itself (another app's) are kept from loading when the agent intercepts unknown urls, and
 * a failed main page shows the agent's error page.
 */
public class BaseWebViewClient extends WebViewClient {
    WebAgent agent;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null url has no scheme and is treated like a web link, so it falls through to the
        // default handling.
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        boolean webScheme = scheme == null || scheme.equals("http") || scheme.equals("https")
                || scheme.equals("file") || scheme.equals("about") || scheme.equals("data")
                || scheme.equals("javascript");
        // Returning true tells the WebView the url was handled, so nothing loads; a mailto: link
        // is dropped this way when interceptUnknownUrl is set.
        if (!webScheme && agent != null && agent.interceptUnknownUrl) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only a failure of the main document swaps in the error page; a failed image or script
        // leaves the page as it is.
        if (agent != null && request != null && request.isForMainFrame()) {
            agent.showErrorPage();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // This older callback carries no request, so the main page is recognised by comparing the
        // failing url with the view's current url.
        if (agent != null && failingUrl != null && failingUrl.equals(view.getUrl())) {
            agent.showErrorPage();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (agent != null) {
            agent.setProgress(100);
        }
    }
}
