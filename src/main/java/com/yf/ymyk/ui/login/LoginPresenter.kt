/*
 * Drives the phone login screen. sendCaptcha and login each show loading, call LoginModel and
 * report the reply to the attached LoginView, while startCountdown passes countdown values to the
 * view. Each network call is wrapped in retryWhen(RetryHandler()), so the error callback runs only
 * after that handler stops retrying. Every subscription is handed to addDisposable.
 */
package com.yf.ymyk.ui.login

import com.cynovex.basemvp.base.BasePresenter
import unnamed.CountdownHelper
import unnamed.ErrorUtil
import unnamed.LoginModel
import unnamed.LoginView
import unnamed.RetryHandler

class LoginPresenter : BasePresenter<LoginView>() {
    private val model by lazy { LoginModel() }

    /**
     * 发送验证码
     */
    fun sendCaptcha(phone: String) {
        mView?.showLoading()
        val d = model.getCaptcha(phone)
                .retryWhen(RetryHandler())
                .subscribe({ resp ->
                    mView?.let {
                        it.hideLoading()
                        // errCode 0 means success; any other code shows resp.msg, and a null msg
                        // leaves the view with loading hidden but no message.
                        if (resp.errCode == 0) {
                            it.showCaptchaSent(resp.msg)
                        } else {
                            resp.msg?.let { msg ->
                                it.showError(msg)
                            }
                        }
                    }
                }, { e ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ErrorUtil.parser.parse(e))
                    }
                })
        addDisposable(d)
    }

    /**
     * 登录
     */
    fun login(phone: String, captcha: String) {
        mView?.showLoading()
        val d = model.login(phone, captcha)
                .retryWhen(RetryHandler())
                .subscribe({ resp ->
                    mView?.let {
                        it.hideLoading()
                        if (resp.errCode == 0) {
                            it.onLoginSuccess(resp.data)
                        } else {
                            resp.msg?.let { msg ->
                                it.showError(msg)
                            }
                        }
                    }
                }, { e ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ErrorUtil.parser.parse(e))
                    }
                })
        addDisposable(d)
    }

    /**
     * 60s 倒计时
     */
    fun startCountdown() {
        // Each emitted time goes straight to updateCountdown, and subscribe is given no error
        // handler here.
        val d = CountdownHelper.countdown(60).subscribe { time ->
            mView?.updateCountdown(time)
        }
        addDisposable(d)
    }
}
