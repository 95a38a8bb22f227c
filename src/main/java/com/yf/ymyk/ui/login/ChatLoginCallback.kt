/*
 * Handles the customer-service chat login result by writing a debug log on success or failure;
 * progress updates are ignored.
 */
package com.yf.ymyk.ui.login

import com.hyphenate.helpdesk.callback.Callback
import com.youth.banner.util.LogUtils

internal class ChatLoginCallback : Callback {

    override fun onSuccess() {
        LogUtils.d("客服登录成功")
    }

    override fun onError(i: Int, s: String?) {
        LogUtils.d("客服登录失败")
    }

    override fun onProgress(i: Int, s: String?) {

    }

}
