/*
 * Shows one nursing service's details on a screen. It reads a name and id from the launching
 * intent's extras, asks the presenter to load that id, and fills the text views and a WebView when
 * the presenter calls back through showServiceDetail. The WebView loads the detail's URL, or the
 * htmlContent string when the URL is empty. A thin horizontal progress bar is placed inside the
 * WebView. Taps close the screen, open a tips dialog, or forward the loaded service's id and
 * amount to SubscribeActivity.
 */
package com.yf.ymyk.ui.nurse.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.ServiceDetailBean
import com.yf.ymyk.dialog.ServiceTipsDialogFragment
import com.yf.ymyk.ui.nurse.presenter.ServiceDetailPresenter
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_service_detail.*
import unnamed.ToolbarUtils
import unnamed.ToastUtils
import unnamed.DialogUtils
import unnamed.ServiceDetailContract

/**
 * 护理详情页
 */
class ServiceDetailActivity : BaseActivity(), ServiceDetailContract.IView, View.OnClickListener {
    /**
     * Created on first use, which is the attachView call in initView.
     */
    private val presenter by lazy {
        ServiceDetailPresenter()
    }

    override fun getLayoutId() = R.layout.activity_service_detail

    /**
     * Both error callbacks end in the same toast.
     */
    override fun showError(errorMsg: String) = onError(errorMsg)

    override fun onError(errorMsg: String) {
        ToastUtils.showToasts(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.hideProgressDialog(this)
    }

    override fun showLoading() {
        DialogUtils.showProgressDialog(this, getString(R.string.on_loading), false)
    }

    override fun initView() {
        ToolbarUtils.setSupportActionBarBase(this, toolbar)
        // The view is attached before loadServiceDetail below, so the presenter has a view to
        // report loading, errors and the result to.
        presenter.attachView(this)
        // Without extras, serviceName stays null and serviceId stays 0, and the load below still
        // runs with id 0; a missing "id" key also reads as 0.
        intent?.extras?.let {
            serviceName = it.getString("name")
            serviceId = it.getInt("id")
        }
        progressBar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        // Full width and 3 pixels tall.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3)
        progressBar!!.layoutParams = layoutParams
        webView.addView(progressBar)
        simple_left_img.visibility = View.VISIBLE
        // The title comes from the extras, so it shows before the detail arrives.
        this.simple_title.text = serviceName
        simple_left_img.setOnClickListener(this)
        tv_next.setOnClickListener(this)
        ll_top_layout.setOnClickListener(this)
        // The result arrives in showServiceDetail, which then sets up the WebView.
        presenter.loadServiceDetail(serviceId)
    }

    var serviceName: String? = null
    var progressBar: ProgressBar? = null
    var serviceId: Int = 0

    var detail: ServiceDetailBean? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Some settings are assigned more than once in this method; the last assignment is the one
        // in effect, so displayZoomControls ends as false.
        webView!!.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        //支持缩放
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = false
        webView.settings.displayZoomControls = true

        //阻止所有图片加载  如果这要禁止图片，那么网络加载时打开图片会有问题
        webView.settings.blockNetworkImage = false
        //优先加载图片
        webView.settings.loadsImagesAutomatically = true
        webView.settings.defaultTextEncodingName = "utf-8"
        // Pages are fetched from the network each time rather than from the WebView cache.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        //取消显示WebView的缩放工具条
        webView.settings.displayZoomControls = false

        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        // Text is rendered at 100% instead of following the system font scale.
        webView.settings.textZoom = 100
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        // A non-empty URL wins; otherwise htmlContent is rendered with a null base URL.
        if (!TextUtils.isEmpty(nursingInfoUrl)) {
            webView.loadUrl(nursingInfoUrl)
        } else {
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8",null)
        }
    }

    /**
     * Defaults to empty, so the URL check falls through to the HTML branch.
     */
    var nursingInfoUrl: String = ""
    var htmlContent: String = ""

    /**
     * A null result is ignored, leaving the views and any earlier detail as they were.
     */
    override fun showServiceDetail(t: ServiceDetailBean?) {
        if (t == null) {
            return
        }
        // Kept so the next-button tap can read the amount.
        detail = t
        this.nursingInfoUrl = t.nursingInfoUrl
        // Runs on every result, so each call reapplies the settings and reloads the page.
        initWebView()
        tv_service_name.text = t.nursingName
        // For an amount of 120 this shows "¥ 120/次".
        tv_price.text = "¥ ${t.nursingAmount}/次"
        tv_content.text = t.nursingContent
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.ll_top_layout -> {
                // Each tap shows a new dialog fragment under the same tag.
                ServiceTipsDialogFragment().createInstance().show(supportFragmentManager, "ServiceTipsDialogFragment")
            }
            // Passes the service id and amount to SubscribeActivity as extras under the keys
            // "nursingId" and "amount"; the tap is ignored until showServiceDetail
            // has stored a result.
            R.id.tv_next -> {
                val current = detail ?: return
                // The pairs are collected and then copied into a list of nullable pairs that the
                // loop below walks.
                with(mutableListOf<Pair<String, Any?>>()) {
                    this.add("nursingId".to(serviceId))
                    this.add("amount".to(current.nursingAmount))
                    val params = ArrayList<Pair<String, Any?>?>()
                    params.addAll(this)
                    val intent = Intent(this@ServiceDetailActivity, SubscribeActivity::class.java)
                    // Copy each pair into the intent extras by its value type; unsupported types are skipped
                    for (param in params) {
                        if (param != null) {
                            val key = param.first
                            val value = param.second
                            // The first matching branch wins, so String is taken before
                            // CharSequence, and arrays and ArrayLists are cast to Serializable
                            // before the general Serializable branch; serviceId, an Int, takes the
                            // first branch.
                            when (value) {
                                is Int -> intent.putExtra(key, value)
                                is Byte -> intent.putExtra(key, value)
                                is Char -> intent.putExtra(key, value)
                                is Short -> intent.putExtra(key, value)
                                is Boolean -> intent.putExtra(key, value)
                                is Long -> intent.putExtra(key, value)
                                is Float -> intent.putExtra(key, value)
                                is Double -> intent.putExtra(key, value)
                                is String -> intent.putExtra(key, value)
                                is CharSequence -> intent.putExtra(key, value)
                                is Parcelable -> intent.putExtra(key, value)
                                is Array<*> -> intent.putExtra(key, value as Serializable)
                                is ArrayList<*> -> intent.putExtra(key, value as Serializable)
                                is Serializable -> intent.putExtra(key, value)
                                is BooleanArray -> intent.putExtra(key, value)
                                is ByteArray -> intent.putExtra(key, value)
                                is ShortArray -> intent.putExtra(key, value)
                                is CharArray -> intent.putExtra(key, value)
                                is IntArray -> intent.putExtra(key, value)
                                is LongArray -> intent.putExtra(key, value)
                                is FloatArray -> intent.putExtra(key, value)
                                is DoubleArray -> intent.putExtra(key, value)
                                is Bundle -> intent.putExtra(key, value)
                                is Intent -> intent.putExtra(key, value as Parcelable)
                                else -> Unit
                            }
                        }
                    }
                    // Starts the activity even when no value matched a supported type.
                    startActivity(intent)
                }
            }
        }
    }
}
