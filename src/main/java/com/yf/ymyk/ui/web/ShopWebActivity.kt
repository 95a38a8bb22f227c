/*
 * Shows a shop web page in an embedded web view and turns calls from the page's JavaScript into
 * native screens. initView reads title, URL and goodsId from the launching intent, builds the web
 * agent with the two clients below, loads the page with token, goodsId, appName and doctorId as
 * query parameters, and registers a JS bridge under the name "android". dispatchJsCall maps method
 * names to finish or startActivity, packing extras through putPairs. The doctor picker replies
 * through onActivityResult, which stores doctorId and reloads an order page. The lifecycle, click
 * and key handlers all use mAgentWeb, so initView must run before them.
 */
package com.yf.ymyk.ui.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MedicalStaffList
import com.yf.ymyk.ui.cart.ShoppingCartActivity
import com.yf.ymyk.ui.main.newshop.GoodsShareActivity
import com.yf.ymyk.ui.pay.PayControlActivity
import com.yf.ymyk.ui.verticaldoctor.DoctorVerticalListActivity
import java.io.Serializable
import unnamed.BaseChromeClient
import unnamed.ClickFilter
import unnamed.JsBridge
import unnamed.JsCallDispatcher
import unnamed.WebAgent
import unnamed.WebClientConfig

class ShopWebActivity : BaseActivity(), View.OnClickListener, JsCallDispatcher {
    /**
     * Assigned only in initView; every handler below dereferences it.
     */
    private lateinit var mAgentWeb: WebAgent
    private var title: String = ""
    private var url: String = ""
    private var goodsId: String = ""
    private var appName: String = "yimi_yk"
    /**
     * Sent as the doctorID query parameter; it stays "0" until onActivityResult replaces it with
     * the chosen doctor's userID.
     */
    private var doctorId: String = "0"

    //请求码
    private val selectDoctorRequestCode = 1000

    //页面开始加载时
    private val webViewClient = PageStartClient()
    /**
     * Fills the toolbar title from the page's own title only when it is still empty, so a title
     * passed in the intent takes precedence.
     */
    private val chromeClient = object : BaseChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            if (TextUtils.isEmpty(findViewById<TextView>(R.id.simple_title).text.toString())) {
                findViewById<TextView>(R.id.simple_title).text = title
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_shop_web

    /**
     * Method names from the page that match no branch fall through the when and are ignored.
     */
    override fun dispatchJsCall(method: String, params: String) {
        when (method) {
            "appBack" -> {//跳转返回
                finish()
            }
            "pushShoppingCart" -> {//跳转购物车
                startActivity(Intent(this@ShopWebActivity, ShoppingCartActivity::class.java).apply {
                    // An empty list adds no extras, because putPairs loops over nothing.
                    putPairs(arrayListOf<Pair<String, Any>>())
                })
            }
            "pushShare" -> {//跳转分享
                startActivity(
                        Intent(this@ShopWebActivity, GoodsShareActivity::class.java).apply {
                            putPairs(arrayListOf<Pair<String, Any>>().apply { add("goodsId" to goodsId) })
                        })
            }
            "pushPay" -> {//跳转支付
                // params must be a decimal integer string such as "42"; otherwise toInt throws
                // NumberFormatException.
                val orderId = params.toInt()
                startActivity(
                        Intent(this@ShopWebActivity, PayControlActivity::class.java).apply {
                            putPairs(arrayListOf<Pair<String, Any>>().apply {
                                add("is_from" to "shop_details")
                                add("orderID" to orderId)
                            })
                        })
                // Closing this activity means backing out of payment does not return to the shop
                // page.
                finish()
            }
            "pushCustomerService" -> {
                startActivity(
                        IntentBuilder(this).setServiceIMNumber("SERVICE_IM_NUMBER").build())
            }
            "pushSelectedDoctor" -> {//跳转选择医生
                // Passes selectDoctorRequestCode so that onActivityResult can recognise the
                // picker's reply.
                startActivityForResult(Intent(this@ShopWebActivity, DoctorVerticalListActivity::class.java).apply {
                    putPairs(arrayListOf<Pair<String, Any>>())
                }, selectDoctorRequestCode)
            }
        }
    }

    //按值的类型把键值对放入Intent附加数据
    private fun Intent.putPairs(pairs: List<Pair<String, Any?>?>) {
        // Chooses the putExtra overload from each value's runtime type; null pairs are skipped,
        // and null values or values matching no branch add nothing.
        for (pair in pairs) {
            if (pair == null) continue
            val name = pair.first
            // String is tested before CharSequence so that strings use the String overload; for
            // example, ("is_from" to "shop_details") becomes a String extra and ("orderID" to 42)
            // becomes an int extra.
            when (val value = pair.second) {
                is Int -> putExtra(name, value)
                is Byte -> putExtra(name, value)
                is Char -> putExtra(name, value)
                is Short -> putExtra(name, value)
                is Boolean -> putExtra(name, value)
                is Long -> putExtra(name, value)
                is Float -> putExtra(name, value)
                is Double -> putExtra(name, value)
                is String -> putExtra(name, value)
                is CharSequence -> putExtra(name, value)
                is Parcelable -> putExtra(name, value)
                is Array<*> -> putExtra(name, value as Serializable)
                is ArrayList<*> -> putExtra(name, value as Serializable)
                is Serializable -> putExtra(name, value)
                is BooleanArray -> putExtra(name, value)
                is ByteArray -> putExtra(name, value)
                is ShortArray -> putExtra(name, value)
                is CharArray -> putExtra(name, value)
                is IntArray -> putExtra(name, value)
                is LongArray -> putExtra(name, value)
                is FloatArray -> putExtra(name, value)
                is DoubleArray -> putExtra(name, value)
                is Bundle -> putExtra(name, value)
                is Intent -> putExtra(name, value as Parcelable)
            }
        }
    }

    override fun getDoctorId() = doctorId

    @SuppressLint("JavascriptInterface")
    override fun initView() {
        // A missing key becomes an empty string, and without any extras the defaults stay.
        intent?.extras?.let {
            title = it.getString("title") ?: ""
            url = it.getString("URL") ?: ""
            goodsId = it.getString("goodsId") ?: ""
        }
        appName = if ("com.yf.yyb".contains("yyb")) {
            "yyb"
        } else {
            "lcyk"
        }
        findViewById<TextView>(R.id.simple_title).text = title
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        // Hides the toolbar only when the passed title equals the goods_detail string resource;
        // any other title, including an empty one, shows it.
        if (title == resources.getString(R.string.goods_detail)) {
            findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        } else {
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        }
        // Builds the agent inside rootLayout and appends token, goodsId, appName and doctorId to
        // url by plain string concatenation; at this point doctorId is still "0".
        mAgentWeb = WebAgent.with(this)
                .setWebParent(findViewById<LinearLayout>(R.id.rootLayout),
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                                , ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(WebAgent.SecurityType.STRICT_CHECK)
                .setOtherPageOpenMode(WebClientConfig.OtherPageOpenMode.ASK)
                .interceptUnknownUrl()
                .createWebAgent()
                .ready()
                .go(url + "?token=" + getToken() + "&goodsId=" + goodsId + "&appName=" + appName + "&doctorID=" + doctorId)
        // This line and the next both register under the name "android"; the JsBridge receives the
        // agent and this activity, which implements JsCallDispatcher.
        mAgentWeb.webCreator.webView.addJavascriptInterface(this, "android")    //与h5交互的方法
        mAgentWeb.jsInterfaceHolder.addJavaObject("android", JsBridge(mAgentWeb, this, this))
    }

    @SuppressLint("JavascriptInterface")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful reply to the doctor picker; other request codes or a
        // cancellation leave the page unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == selectDoctorRequestCode) {
            // The picker returns a MedicalStaffList serialized under the key "data", and its
            // userID becomes doctorId.
            val medicalStaffList = data?.getSerializableExtra("data") as MedicalStaffList?
            doctorId = medicalStaffList!!.userID.toString()
            // Loads a fixed confirm-order page instead of the intent's url, carrying the updated
            // doctorID.
            mAgentWeb.webCreator.webView.loadUrl("http://203.0.113.10:8010/shop/#/confirmorder?token=" + getToken() + "&goodsId=" + goodsId + "&appName=" + appName + "&doctorID=" + doctorId)
        }
    }

    override fun onClick(v: View?) {
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> {
                // When the agent handles the back step, the activity stays open; otherwise it
                // closes.
                if (mAgentWeb.back()) {
                } else {
                    finish()
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb.webLifeCycle.onDestroy()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key events the agent handles are consumed here, and all others go to the default
        // activity handling.
        return if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // The agent is paused before the activity's own onPause and resumed before its onResume,
        // while destroy runs after super.onDestroy.
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()

    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }
}
