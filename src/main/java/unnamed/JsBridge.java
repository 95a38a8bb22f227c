/*
 * Exposes the shop page's calls as @JavascriptInterface methods. The void ones pass a method name
 * and an argument to dispatch, which runs them on the activity's UI thread; getDoctorId returns an
 * answer instead.
 */
package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The object the H5 shop pages call as window.android. JavaScript calls arrive on the WebView's
 * own thread, so each call is handed to the dispatcher on the activity's main thread.
 */
public class JsBridge {
    private final WebAgent agent;
    private final Activity activity;
    private final JsCallDispatcher dispatcher;

    public JsBridge(WebAgent agent, Activity activity, JsCallDispatcher dispatcher) {
        this.agent = agent;
        this.activity = activity;
        this.dispatcher = dispatcher;
    }

    /**
     * A null params becomes "", so dispatchJsCall never receives null from this class.
     */
    private void dispatch(final String method, final String params) {
        // When the caller is already on the UI thread, runOnUiThread runs the Runnable at once
        // rather than posting it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatcher.dispatchJsCall(method, params == null ? "" : params);
            }
        });
    }

    @JavascriptInterface
    public void appBack() {
        dispatch("appBack", "");
    }

    @JavascriptInterface
    public void pushShoppingCart() {
        dispatch("pushShoppingCart", "");
    }

    @JavascriptInterface
    public void pushShare() {
        dispatch("pushShare", "");
    }

    /**
     * The page passes the id of the order it has just placed.
     */
    @JavascriptInterface
    public void pushPay(String orderId) {
        dispatch("pushPay", orderId);
    }

    @JavascriptInterface
    public void pushCustomerService() {
        dispatch("pushCustomerService", "");
    }

    @JavascriptInterface
    public void pushSelectedDoctor() {
        dispatch("pushSelectedDoctor", "");
    }

    /**
     * Not posted like the others, because the page needs the value returned; the dispatcher
     * answers on the JavaScript bridge thread.
     */
    @JavascriptInterface
    public String getDoctorId() {
        return dispatcher.getDoctorId();
    }
}
