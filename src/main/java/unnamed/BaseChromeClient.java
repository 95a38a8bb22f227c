/*
 * agent is package-private and set from outside this class. While it is null, progress changes are
 * ignored.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client for pages shown through {@link WebAgent}: moves the agent's progress indicator as
 * the page loads. Screens override onReceivedTitle to show the page title.
 */
public class BaseChromeClient extends WebChromeClient {
    WebAgent agent;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (agent != null) {
            agent.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
