/*
 * Tests the web screens. The shop page loads its address with the signed-in user's token and the
 * goods id appended. The JsBridge registered under the name android turns page calls into app
 * navigation: pay opens payment for the given order and closes the page, share opens the share
 * screen for this goods, and back closes the page. The plain page prefers its HTML data over its
 * address, and the agreement page picks its content from its title.
 */
package com.yf.ymyk.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.Store;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.main.newshop.GoodsShareActivity;
import com.yf.ymyk.ui.pay.PayControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.JsBridge;

/** The web screens: the H5 shop page (token and goods in its address, its calls into the app), plain pages, agreements. */
@RunWith(RobolectricTestRunner.class)
public class ShopWebActivityTest {
    /**
     * Depth-first search of the view tree for the first WebView, returning null when there is
     * none; the shop screen's WebView is found this way rather than by id.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ShopWebActivity shop(String goodsId) {
        // The address points at an unreachable local port, so nothing real loads; only the URL
        // handed to the WebView is checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopWebActivity.class)
                .putExtra("URL", "http://127.0.0.1:1/shop/").putExtra("title", "商品").putExtra("goodsId", goodsId);
        return Robolectric.buildActivity(ShopWebActivity.class, intent).setup().get();
    }

    @Test
    public void theShopPageGetsTheTokenAndGoodsAndItsPayCallOpensPayment() {
        Store.User user = TestBackend.signIn("13610001501");
        ShopWebActivity page = shop("7");
        WebView web = webView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        // The token comes first and goodsId second, and the trailing ampersand shows that more
        // query parameters follow. The actual URL is the failure message.
        assertTrue(url, url.startsWith("http://127.0.0.1:1/shop/?token=" + user.token + "&goodsId=7&"));
        assertEquals("商品", ((TextView) page.findViewById(R.id.simple_title)).getText().toString());

        ((JsBridge) shadowOf(web).getJavascriptInterface("android")).pushPay("42");
        // The bridge's work runs on the main looper, so idling it makes the navigation happen
        // before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayControlActivity.class.getName(), pay.getComponent().getClassName());
        // The string order id from the page arrives as the int 42, with shop_details as the source
        // marker.
        assertEquals(42, pay.getIntExtra("orderID", 0));
        assertEquals("shop_details", pay.getStringExtra("is_from"));
        // Opening payment also finishes the shop page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theShareCallSharesThisGoodsAndBackCloses() {
        TestBackend.signIn("13610001502");
        ShopWebActivity page = shop("9");
        JsBridge js = (JsBridge) shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("android");
        js.pushShare();
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("9", share.getStringExtra("goodsId"));
        // appBack, idled like the other bridge calls, finishes the page.
        js.appBack();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPlainPageShowsItsHtmlOrLoadsItsAddress() {
        Intent withData = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "说明").putExtra("data", "<p>hi</p>").putExtra("URL", "http://127.0.0.1:1/x");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, withData).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // With both data and a URL given, the HTML data is what gets loaded, through
        // loadDataWithBaseURL.
        assertEquals("<p>hi</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("说明", ((TextView) page.findViewById(R.id.simple_title)).getText().toString());

        // Without data, the same screen loads the URL itself.
        Intent withUrl = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("URL", "http://127.0.0.1:1/y");
        WebViewActivity second = Robolectric.buildActivity(WebViewActivity.class, withUrl).setup().get();
        assertEquals("http://127.0.0.1:1/y", shadowOf((WebView) second.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anAgreementPageIsChosenByItsTitle() {
        // This screen reads the Title extra with a capital T, unlike the title extra the other
        // screens use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolWebActivity.class).putExtra("Title", "免责声明");
        ProtocolWebActivity page = Robolectric.buildActivity(ProtocolWebActivity.class, intent).setup().get();
        assertEquals("免责声明", ((TextView) page.findViewById(R.id.simple_title)).getText().toString());
        // The chosen agreement's HTML is loaded as data, headed by the same title.
        assertEquals("<h3>免责声明</h3>", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
    }
}
