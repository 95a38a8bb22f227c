/*
 * Backs the login screen with three network calls through LoginApi and a local resend countdown.
 * The calls send a captcha, log in by phone and captcha, and log in by token. Each call shows
 * loading, retries through RetryFunction, hides loading on either outcome, and forwards the result
 * on errCode 0 or an error message otherwise. Every subscription is handed to addDisposable.
 */
package com.yf.ymyk.ui.login.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.Countdown
import unnamed.ErrorHandler
import unnamed.LoginApi
import unnamed.LoginContract.LoginPresenterInterface
import unnamed.LoginContract.LoginView
import unnamed.RetryFunction

class LoginPresenter : BasePresenter<LoginView>(), LoginPresenterInterface {

    private val apiLazy = lazy { LoginApi() }
    private val api: LoginApi by apiLazy

    override fun sendCaptcha(phone: String) {
        view?.showLoading()

        val disposable = api.sendCaptcha(phone)
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.hideLoading()
                    if (result.errCode == 0) {
                        // On success the view receives result.msg, not result.data, so the
                        // server's message text is what reaches onCaptchaSent.
                        view?.onCaptchaSent(result.msg)
                    } else {
                        result.msg?.let { view?.showError(it) }
                    }
                },
                { error ->
                    view?.hideLoading()

                    // This runs only with an error that retryWhen lets through after RetryFunction
                    // stops resubscribing.
                    view?.showError(ErrorHandler.toMessage(error))
                }
            )

        addDisposable(disposable)
    }
    /**
     * The caller starts this separately from sendCaptcha. It shows no loading and uses no retry;
     * it only forwards each value emitted by Countdown.countdown(60) to updateCountdown.
     */
    override fun startCountdown() {
        val disposable = Countdown.countdown(60)
            .subscribe { seconds ->
                view?.updateCountdown(seconds)
            }

        addDisposable(disposable)
    }

    override fun loginWithPhone(phone: String, captcha: String) {
        view?.showLoading()

        val disposable = api.loginWithPhone(phone, captcha)
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.hideLoading()
                    if (result.errCode == 0) {
                        // Both login paths end in onLoginSuccess with result.data, so the view
                        // handles phone and token logins the same way.
                        view?.onLoginSuccess(result.data)
                    } else {
                        result.msg?.let { view?.showError(it) }
                    }
                },
                { error ->
                    view?.hideLoading()

                    view?.showError(ErrorHandler.toMessage(error))
                }
            )

        addDisposable(disposable)
    }

    override fun loginWithToken(token: String) {
        view?.showLoading()

        val disposable = api.loginWithToken(token)
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.hideLoading()
                    if (result.errCode == 0) {
                        view?.onLoginSuccess(result.data)
                    } else {
                        result.msg?.let { view?.showError(it) }
                    }
                },
                { error ->
                    view?.hideLoading()

                    view?.showError(ErrorHandler.toMessage(error))
                }
            )

        addDisposable(disposable)
    }
}
