/*
 * Runs the network calls behind the reservation screen: sending a verification code, submitting
 * the reservation, and driving a countdown for the resend button. Each request shows the loading
 * dialog and retries through RetryFunction. It then hides the dialog and calls onCaptchaSent or
 * onRegisterSuccess when errCode is 0, or else shows the server message; a stream error shows
 * ErrorHandler's message. Every subscription goes to addDisposable, and callbacks are skipped
 * while view is null.
 */
package com.yf.ymyk.ui.reserve.hospital

import com.cynovex.basemvp.base.BasePresenter
import io.reactivex.functions.Consumer
import unnamed.ErrorHandler
import unnamed.InfoReserveContract
import unnamed.RetryFunction
import unnamed.Countdown
import unnamed.UserApi

class InfoReservePresenter : BasePresenter<InfoReserveContract.View>(), InfoReserveContract.Presenter {

    /**
     * One UserApi per presenter, created on the first request.
     */
    private val userApi: UserApi by lazy { UserApi() }

    override fun sendCaptcha(phone: String) {
        view?.showLoading()
        val subscribe = getApiService().sendCaptcha(phone)
            .retryWhen(RetryFunction())
            .subscribe(Consumer {
                view?.apply {
                    hideLoading()
                    // A non-zero errCode with a null msg hides the loading dialog but shows
                    // nothing.
                    if (it.errCode == 0) {
                        onCaptchaSent(it.msg)
                    } else it.msg?.apply { showError(this) }
                }
            }, Consumer {
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(it))
                }
            })
        addDisposable(subscribe)
    }

    override fun startCountdown() {
        // Countdown.countdown is given 60. Each emitted value reaches onCountdown as an Int, and
        // the activity re-enables its button when it receives 0.
        val subscribe = Countdown.countdown(60)
            .subscribe(Consumer { seconds ->
                view?.onCountdown(seconds.toInt())
            })
        addDisposable(subscribe)
    }

    /**
     * Arguments pass to UserApi.register in the same order; notice carries the selected date, and
     * null doctorId, notice or timePeriod are forwarded as null.
     */
    override fun register(
        type: Int,
        hospitalId: Int,
        deptId: Int,
        cust_name: String,
        idcard: String,
        phone: String,
        captcha: String,
        captcha_type: String,
        doctorId: Int?,
        notice: String?,
        timePeriod: String?
    ) {
        view?.showLoading()
        val subscribe = getApiService().register(
            type,
            hospitalId,
            deptId,
            cust_name,
            idcard,
            phone,
            captcha,
            captcha_type,
            doctorId,
            notice,
            timePeriod
        )
            .retryWhen(RetryFunction())
            .subscribe(Consumer {
                view?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        onRegisterSuccess(it.msg)
                    } else it.msg?.apply { showError(this) }
                }
            }, Consumer {
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(it))
                }
            })
        addDisposable(subscribe)
    }

    private fun getApiService(): UserApi {
        return userApi
    }
}
