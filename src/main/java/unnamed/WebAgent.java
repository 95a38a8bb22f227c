/*
 * Builds a WebView with JavaScript and DOM storage enabled and wraps it in a FrameLayout, together
 * with an optional thin progress bar and an error layout that is inflated on demand. The frame is
 * then added to the builder's parent. AgentBuilder collects the options, createWebAgent constructs
 * the agent, and PreparedAgent.go loads the first URL and returns the agent. The default clients
 * receive this agent in their agent field; custom clients receive nothing. WebCreator,
 * JsInterfaceHolder and WebLifeCycle are inner classes that all act on the same WebView, so
 * WebLifeCycle.onDestroy must be the last call made on any of them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView put into a screen's layout with its clients, a progress line and an error page,
 * built step by step: with(activity).setWebParent(..)...createWebAgent().ready().go(url).
 */
public class WebAgent {

    /**
     * How strictly objects handed to the page's JavaScript are checked.
     */
    public enum SecurityType {
        DEFAULT_CHECK,
        STRICT_CHECK
    }

    private final Activity activity;
    private final FrameLayout frame;
    private final WebView webView;
    /**
     * Stays null unless useDefaultIndicator was called; setProgress checks for that.
     */
    private ProgressBar indicator;
    /**
     * Inflated on the first showErrorPage call and reused on every later call.
     */
    private View errorView;
    /**
     * 0, the builder's default, or -1 means no error page is shown.
     */
    private final int errorLayout;
    /**
     * 0 or -1 means the whole error layout takes the click.
     */
    private final int errorClickId;
    final boolean interceptUnknownUrl;
    final SecurityType securityType;
    final WebClientConfig.OtherPageOpenMode openMode;
    /**
     * The three helpers are inner instances, so each one holds this agent and operates on its
     * webView.
     */
    private final WebCreator webCreator = new WebCreator();
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * The lint suppression covers the setJavaScriptEnabled(true) call below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private WebAgent(AgentBuilder builder) {
        this.activity = builder.activity;
        this.errorLayout = builder.errorLayout;
        this.errorClickId = builder.errorClickId;
        this.interceptUnknownUrl = builder.interceptUnknownUrl;
        this.securityType = builder.securityType;
        this.openMode = builder.openMode;

        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // A client from the builder replaces the default. Only a BaseWebViewClient, whether the
        // default or a subclass, gets the agent reference, so a plain WebViewClient has no link
        // back to the agent.
        WebViewClient client = builder.webViewClient != null ? builder.webViewClient : new BaseWebViewClient();
        if (client instanceof BaseWebViewClient) {
            ((BaseWebViewClient) client).agent = this;
        }
        webView.setWebViewClient(client);
        // The chrome client follows the same rule: only a BaseChromeClient is given the agent.
        WebChromeClient chrome = builder.chromeClient != null ? builder.chromeClient : new BaseChromeClient();
        if (chrome instanceof BaseChromeClient) {
            ((BaseChromeClient) chrome).agent = this;
        }
        webView.setWebChromeClient(chrome);

        // The WebView is added first and the bar second, so the bar draws over the page at the
        // frame's top edge.
        frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.useIndicator) {
            // The bar's height is 3 dp converted to pixels and truncated; at a density of 2.75
            // that is (int) 8.25 = 8 px.
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            // A maximum of 100 matches the 0–100 progress values that setProgress receives.
            indicator.setMax(100);
            frame.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        }
        // Without a parent the frame is built but this class attaches it nowhere.
        if (builder.parent != null) {
            // A null layoutParams lets the parent apply its own default params to the frame.
            if (builder.layoutParams != null) {
                builder.parent.addView(frame, builder.layoutParams);
            } else {
                builder.parent.addView(frame);
            }
        }
    }

    /**
     * Any value below 100 shows the bar and any value of 100 or more hides it. For example, 45
     * leaves the bar visible at 45%, while 100 removes it. Without an indicator the call does
     * nothing.
     */
    void setProgress(int progress) {
        if (indicator != null) {
            indicator.setProgress(progress);
            indicator.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Covers the page with the error layout; a click on the layout (or on its view errorClickId,
     * when one is given) hides it and loads the page again.
     */
    void showErrorPage() {
        // Both 0 and -1 mean no error layout was set; 0 is what the builder leaves by default.
        if (errorLayout == 0 || errorLayout == -1) {
            return;
        }
        // Inflating only once means repeated errors reuse the same view and click listener.
        // Inflating with attachToRoot false still uses frame's layout params, and addView then
        // attaches the error view last, so it covers both the WebView and the bar.
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            // If the click id is not found in the layout, the whole layout becomes the click
            // target instead.
            View clickView = errorClickId != -1 && errorClickId != 0 ? errorView.findViewById(errorClickId) : errorView;
            if (clickView == null) {
                clickView = errorView;
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The error view is hidden before the reload, so a later showErrorPage call
                    // makes the same view visible again.
                    errorView.setVisibility(View.GONE);
                    webView.reload();
                }
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * Goes one page back in the WebView's history; false when there is no page to go back to.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The back key goes back in the page history first; other keys are not handled.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // This returns back()'s result, so when the history is empty the caller gets false and can
        // let the activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    /**
     * Gives direct access to the agent's single WebView.
     */
    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class JsInterfaceHolder {
        /**
         * Registers the object as a JavaScript global under the given name and returns this so
         * that several calls can be chained. The parameter order is (name, object), while the
         * WebView call takes (object, name).
         */
        @SuppressLint("JavascriptInterface")
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /**
     * Forwards the host's pause, resume and destroy events to the WebView.
     */
    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            // Stops loading and removes the WebView from its parent, the frame, before destroy().
            // After this call the WebView must not be used again, including through back(), go()
            // or the other helpers.
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    /**
     * A mutable holder for the options, in which every setter returns this for chaining. Each
     * createWebAgent call builds a new WebAgent with a new WebView from the options as they stand
     * at that moment.
     */
    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private WebChromeClient chromeClient;
        private WebViewClient webViewClient;
        /**
         * Left at 0, this means no error page.
         */
        private int errorLayout;
        /**
         * -1 makes the whole error layout clickable.
         */
        private int errorClickId = -1;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private WebClientConfig.OtherPageOpenMode openMode = WebClientConfig.OtherPageOpenMode.ASK;
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Either argument may be null. With no parent the frame stays unattached; with no params
         * the parent's defaults apply.
         */
        public AgentBuilder setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            this.useIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * Passing 0 or -1 as clickViewId makes the whole layout the click target, and an id that
         * is absent from the layout has the same effect.
         */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentBuilder setOtherPageOpenMode(WebClientConfig.OtherPageOpenMode openMode) {
            this.openMode = openMode;
            return this;
        }

        public AgentBuilder interceptUnknownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /**
         * The WebView and frame are created and attached here, before any URL is given to go().
         */
        public PreparedAgent createWebAgent() {
            return new PreparedAgent(new WebAgent(this));
        }
    }

    /**
     * A built agent whose page is not loaded yet.
     */
    public static class PreparedAgent {
        private final WebAgent agent;

        PreparedAgent(WebAgent agent) {
            this.agent = agent;
        }

        /**
         * Changes nothing and returns this.
         */
        public PreparedAgent ready() {
            return this;
        }

        public WebAgent go(String url) {
            // A null or empty URL loads nothing, and the agent is returned with a blank WebView.
            if (url != null && !url.isEmpty()) {
                agent.webView.loadUrl(url);
            }
            return agent;
        }
    }
}
