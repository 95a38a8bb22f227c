/*
 * Shows the "Title" extra in the title bar and renders the same text as an h3 heading in the
 * WebView; no page is fetched.
 */
package com.yf.ymyk.ui.web

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity

/**
 * Agreement pages (user agreement, privacy policy, company introduction, disclaimer, payment
 * agreement). The page is chosen by the "Title" extra, which is also shown in the title bar.
 */
class ProtocolWebActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_protocol_web

    override fun initView() {
        val title = intent?.getStringExtra("Title") ?: ""
        findViewById<TextView>(R.id.simple_title).text = title
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        // With a null base URL the page has no origin to resolve links against. A missing extra
        // gives an empty title and an empty heading.
        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, "<h3>$title</h3>", "text/html", "utf-8", null)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.simple_left_img) finish()
    }
}
