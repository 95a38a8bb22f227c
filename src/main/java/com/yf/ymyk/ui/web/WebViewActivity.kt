/*
 * Loads one page into the WebView and lets the back button step back through its history before
 * closing the screen.
 */
package com.yf.ymyk.ui.web

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity

/**
 * Shows a web page: the HTML in the "data" extra when it is given, otherwise the "URL" extra.
 * The "title" extra is shown in the title bar.
 */
class WebViewActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun initView() {
        val url = intent?.getStringExtra("URL") ?: ""
        val data = intent?.getStringExtra("data") ?: ""
        findViewById<TextView>(R.id.simple_title).text = intent?.getStringExtra("title") ?: ""
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        val webView = findViewById<WebView>(R.id.webView)
        // A WebViewClient keeps followed links inside this WebView instead of handing them to a
        // browser.
        webView.webViewClient = WebViewClient()
        // Data wins over URL; with neither given, the WebView stays blank.
        if (data.isNotEmpty()) {
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        } else if (url.isNotEmpty()) {
            webView.loadUrl(url)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.simple_left_img) {
            val webView = findViewById<WebView>(R.id.webView)
            // Back goes one page back while there is history and finishes only from the first
            // page.
            if (webView.canGoBack()) webView.goBack() else finish()
        }
    }
}
