/*
 * Runs a payment screen for one order. It reads the order id, source and creation time from the
 * intent extras, lets the user pick WeChat or Alipay, asks the presenter to create the payment,
 * and then hands the result to the chosen SDK. initView must run first, because it attaches the
 * presenter that later calls startPay, onPayFailed and onOrderPushDetail. Alipay results reach the
 * main-looper handler from a worker thread, and WeChat results reach the listener registered on
 * WXPayEntryActivity.payCallbacks. Both success paths end in jumpToNextPage.
 */
package com.yf.ymyk.ui.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.iwgang.countdownview.CountdownView
import com.alipay.sdk.app.PayTask
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.OrderPayBean
import com.yf.ymyk.bean.OrderPushDetailBean
import com.yf.ymyk.bean.PayResult
import com.yf.ymyk.chat.ui.ChatActivity
import com.yf.ymyk.ui.mineinquiry.MyOrderActivity
import com.yf.ymyk.ui.nurseorder.activity.OrderAuditActivity
import com.yf.ymyk.ui.web.ProtocolWebActivity
import com.yf.ymyk.wxapi.WXPayEntryActivity
import java.util.Date
import kotlinx.android.synthetic.main.activity_pay_control.*
import unnamed.CalendarUtils
import unnamed.DialogUtils
import unnamed.OrderPushRouter
import unnamed.PayContract
import unnamed.ToastUtils
import unnamed.acceptFilter

/**
 * 支付中心
 */
class PayControlActivity : BaseActivity(), View.OnClickListener, PayContract.PayView {
    /**
     * Calls the default from PayContract.PayView explicitly, naming that supertype instead of any
     * BaseActivity version.
     */
    override fun showError(errorMsg: String) = super<PayContract.PayView>.showError(errorMsg)
    /**
     * Read from the "orderID" extra and stays 0 when that extra is absent; it is passed to both
     * loadPushDetail and requestPay.
     */
    var orderId = 0
    /**
     * The message code that the Alipay worker thread posts and the handler matches.
     */
    private val payResultWhat = 1
    var source = ""
    /**
     * Expected in "yyyy-MM-dd HH:mm:ss" form; "0" or "0.0" means no countdown is shown.
     */
    var orderTime = "0"
    var userName = ""
    /**
     * Only selectPayType changes this value, and startPay reads the payType on the returned bean,
     * not this field.
     */
    var payType = 1 //支付方式 1-微信 2-支付宝
    /**
     * Set for the three order-flow sources and picks the branch taken in jumpToNextPage.
     */
    var isFromOrderFlow = false
    companion object {
        const val SHOP_DETAILS = "shop_details"//商城
        const val NURSE_ORDER = "nurse_order"//护士订单
        const val IS_FROM = "is_from"
        const val DOCTOR_INQUIRY_PUSH_ACTIVITY = "doctor_inquiry_detail_push_activity"//推送订单详情
        const val VIP_BUY_ACTIVITY = "vip_buy_activity"//会员商品详情
    }
    /**
     * The presenter is built on first access, which is the attachView call in initView.
     */
    private val presenterLazy = lazy { PayPresenter() }
    private val presenter by presenterLazy
    override fun getLayoutId(): Int {
        return R.layout.activity_pay_control
    }

    override fun initView() {
        presenter.attachView(this)
        val b = this.intent
        b?.let {
            it.extras?.let {bee->
                source = bee.getString(IS_FROM) ?: DOCTOR_INQUIRY_PUSH_ACTIVITY
                orderTime = bee.getString("orderTime") ?: "0"
                orderId = bee.getInt("orderID")
                userName = bee.getString("userName") ?: ""
                when(source){
                    SHOP_DETAILS,VIP_BUY_ACTIVITY,NURSE_ORDER->{
                        isFromOrderFlow = true
                        downLayout.visibility= View.GONE
                    }
                    else->{
                        orderTime?.let { ti->
                            if (ti != "0" && ti != "0.0") {
                                // The deadline is creation time plus 30 minutes. For an order at
                                // 10:00:00 checked at 10:20:00, 600000 ms remain and go to
                                // countDown. At 10:31:00 the difference is negative, so the screen
                                // closes and the return skips every later step of initView,
                                // including loadPushDetail.
                                val vc = CalendarUtils.getStringToDate(ti, "yyyy-MM-dd HH:mm:ss")
                                val c = vc.time + (30 * 60 * 1000)
                                if (c - Date().time <= 0) {
                                    ToastUtils.show(this, "订单已过期，请取消问诊后重新提交")
                                    this.finish()
                                    return
                                }
                                downLayout.visibility= View.VISIBLE
                                countDown.start(c - Date().time)
                                // When the countdown runs out, the screen closes without paying.
                                countDown.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener {
                                    override fun onEnd(cv: CountdownView?) {
                                        this@PayControlActivity.finish()
                                    }
                                })
                            }
                        }
                    }
                }
            }
        }
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        simple_title.text = resources.getString(R.string.pay_center)
        simple_right_img.visibility = View.VISIBLE
        simple_right_img.setImageResource(R.mipmap.ic_custom_gray)
        simple_right_img.setOnClickListener(this)

        wxLayout.setOnClickListener(this)
        aliLayout.setOnClickListener(this)
        ruleImg.setOnClickListener(this)
        protocolTxt.setOnClickListener(this)
        payButton.setOnClickListener(this)

        // WeChat payment results arrive here, not through startPay, so success leads to the same
        // jumpToNextPage as a successful Alipay payment.
        WXPayEntryActivity.payCallbacks.setListener(object : WXPayEntryActivity.PayResultListener {
            override fun onPaySuccess() {
                jumpToNextPage()
            }

            override fun onPayFail() {
                ToastUtils.show(this@PayControlActivity, "支付失败")
            }

            override fun onPayCancel() {
                ToastUtils.show(this@PayControlActivity, "支付取消")
            }
        })
        // The result goes to onOrderPushDetail.
        presenter.loadPushDetail(orderId)
    }

    /**
     * Opens the chat for inquiry payments, or an order screen chosen by source for order flows,
     * and always finishes this activity.
     */
    private fun jumpToNextPage() {
        if(!isFromOrderFlow){
            val it = Intent(this, ChatActivity::class.java)
            it.putExtra("userId", userName)
            it.putExtra("orderId", orderId.toString())
            startActivity(it)
        }else{
            val intent: Intent
            when (source) {
                NURSE_ORDER->{
                    intent = Intent(this,OrderAuditActivity::class.java)
                    intent.putExtra("orderID", orderId)
                    startActivity(intent)
                }
                SHOP_DETAILS,VIP_BUY_ACTIVITY->{
                    intent = Intent(this, MyOrderActivity::class.java)
                    intent.putExtra("position", 0)
                    intent.putExtra("type", 2)
                    startActivity(intent)
                    // Only the shop and VIP sources set RESULT_OK here, before finish at the end.
                    this.setResult(Activity.RESULT_OK)
                }
                else->{
                    intent = Intent(this,MyOrderActivity::class.java)
                    intent.putExtra("position", 0)
                    intent.putExtra("type", 1)
                    startActivity(intent)
                }
            }
        }
        this.finish()
    }

    override fun onClick(v: View?) {
        // Clicks that acceptFilter rejects are dropped before any handling.
        if(!v.acceptFilter()) return
        when (v?.id) {
            R.id.wxLayout -> {
                selectPayType(1,wxSelectImg)
            }
            R.id.aliLayout ->{
                selectPayType(2,aliSelectImg)
            }
            R.id.protocolTxt -> this.startActivity(Intent(this, ProtocolWebActivity::class.java).putExtra("Title", "支付协议"))
            R.id.payButton -> {
                // The button stays disabled until startPay, onPayFailed, an unavailable WeChat
                // client or an Alipay failure enables it again.
                payButton.isEnabled = false
                // The backend order type comes from source: shop is 2, VIP is 1, nurse is 3, and
                // any other source is 0.
                val orderType = when(source){
                    SHOP_DETAILS -> 2
                    VIP_BUY_ACTIVITY -> 1
                    NURSE_ORDER->3
                    else->0
                }
                presenter.requestPay(orderId,payType,orderType)
            }
            R.id.simple_left_img -> this.finish()
            R.id.simple_right_img -> this.startActivity(IntentBuilder(this)
                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                    .build())
        }
    }

    /**
     * Only beans with orderType 2 are routed, and other types and null beans are ignored.
     */
    override fun onOrderPushDetail(bean: OrderPushDetailBean?) {
        bean?.let {
            when (it.orderType) {
                2 -> {
                    OrderPushRouter.instance.openDetail(it)
                }
            }
        }
    }

    /**
     * Tapping the method that is already selected returns early, so the icons stay unchanged.
     */
    private fun selectPayType(targetType:Int,targetView: ImageView){
        if(payType == targetType){
            return
        }
        resetPayIcons()
        // resetPayIcons has just set the unselected icon, so isChecked returns false here and the
        // target always gets the selected icon.
        targetView.setImageResource(if(isChecked(targetView)){R.mipmap.ic_circle_un_selected}else{R.mipmap.ic_circle_selected})
        payType = targetType
    }

    /**
     * Compares the drawable's shared constant state against a freshly loaded selected icon rather
     * than comparing instances.
     */
    private fun isChecked(targetView: ImageView):Boolean{
        val checkDrawable = ContextCompat.getDrawable(this,R.mipmap.ic_circle_selected)
        return targetView.drawable.current.constantState == checkDrawable!!.constantState
    }

    private fun resetPayIcons(){
        wxSelectImg.setImageResource(R.mipmap.ic_circle_un_selected)
        aliSelectImg.setImageResource(R.mipmap.ic_circle_un_selected)
    }

    /**
     * A null bean is ignored. The Alipay branch runs the blocking payV2 on a new thread and posts
     * its result map to the handler.
     */
    override fun startPay(b: OrderPayBean?) {
        b?.let {
            val r = if (it.payType == 2) {
                Runnable {
                    val aliPayTask = PayTask(this@PayControlActivity)
                    val result = aliPayTask.payV2(it.alipayData, true)
                    val msg = Message()
                    msg.what = payResultWhat
                    msg.obj = result
                    handler.sendMessage(msg)
                }
            } else {
                val mBundleAppId = "YOUR_WECHAT_APP_ID"
                val iwxapi = WXAPIFactory.createWXAPI(this, mBundleAppId)
                iwxapi.registerApp(mBundleAppId)
                // If this check fails, the button is enabled again and no thread is started.
                if (!iwxapi.isWXAppInstalled && iwxapi.wxAppSupportAPI < 0x22000001) {
                    ToastUtils.show(this, "请您先安装微信客户端！")
                    payButton.isEnabled = true
                    return
                }
                Runnable {
                    val request = PayReq()
                    request.appId = it.payData.appid
                    request.partnerId = it.payData.mchId
                    request.prepayId = it.payData.prepayid
                    // The package value is fixed, and every other field is copied unchanged from
                    // payData.
                    request.packageValue = "Sign=WXPay"
                    request.nonceStr = it.payData.noncestr
                    request.timeStamp = it.payData.timestamp
                    request.sign = it.payData.sign
                    iwxapi.sendReq(request)
                }
            }
            // Both SDK calls run off the main thread. RESULT_OK is set and the button is enabled
            // as soon as the thread starts, not when the payment completes.
            val t = Thread(r)
            t.start()
            this.setResult(Activity.RESULT_OK)
            payButton.isEnabled = true
        }

    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this,this.getString(R.string.on_loading),false)
    }

    /**
     * A presenter-reported failure shows its message and lets the user retry.
     */
    override fun onPayFailed(errorMsg: String) {
        ToastUtils.show(this,errorMsg)
        payButton.isEnabled = true
    }

    /**
     * The handler is bound to the main looper, so the toasts and navigation in handleMessage run
     * on the UI thread even though the message comes from the payment thread.
     */
    private val handler: Handler = @SuppressLint("HandlerLeak") object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payResultWhat -> {
                    // msg.obj holds the map returned by payV2, and only the status string "9000"
                    // is treated as success.
                    val pr = PayResult(msg.obj as Map<String, String>)
                    val resultStatus = pr.resultStatus
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(this@PayControlActivity, "支付成功")
                        jumpToNextPage()
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtils.show(this@PayControlActivity, "支付失败")
                        payButton.isEnabled = true
                    }
                }
                else -> {
                }
            }
        }
    }
}
