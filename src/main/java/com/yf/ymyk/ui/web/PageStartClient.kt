/*
 * Web view client whose page-start callback is overridden to do nothing, skipping the base
 * implementation.
 */
package com.yf.ymyk.ui.web

import android.graphics.Bitmap
import android.webkit.WebView
import unnamed.BaseWebViewClient

class PageStartClient : BaseWebViewClient() {
    /** Notify the host application that a page has started loading.  */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }
}
