/*
 * Receives the outcome of a WeChat payment and passes it to the listener stored in the shared
 * payCallbacks. onCreate, and onNewIntent when this activity is reused, hand the launching intent
 * to the SDK's handleIntent, which then calls onResp here. onResp picks one listener method by the
 * error code and closes the screen, so the pay page has to set its listener before the payment
 * starts.
 */
package com.yf.ymyk.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat pay callback: WeChat opens this page with the pay result, which is handed to the listener
 * the pay page registered in payCallbacks; errCode 0 is success, -2 cancelled, any other a failure.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    interface PayResultListener {
        fun onPaySuccess()
        fun onPayFail()
        fun onPayCancel()
    }

    /** Holds the listener of the page that started the payment. */
    class PayCallbacks {
        var listener: PayResultListener? = null
            private set

        fun setListener(listener: PayResultListener?) {
            this.listener = listener
        }
    }

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
        /**
         * Kept in the companion, so the listener outlives this short-lived activity. With no
         * listener set, onResp reports nothing but still finishes.
         */
        val payCallbacks = PayCallbacks()
    }

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, APP_ID)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        val listener = payCallbacks.listener
        // A null resp gives a null errCode, which matches neither constant and is reported as a
        // failure.
        when (resp?.errCode) {
            BaseResp.ErrCode.ERR_OK -> listener?.onPaySuccess()
            BaseResp.ErrCode.ERR_USER_CANCEL -> listener?.onPayCancel()
            else -> listener?.onPayFail()
        }
        finish()
    }
}
