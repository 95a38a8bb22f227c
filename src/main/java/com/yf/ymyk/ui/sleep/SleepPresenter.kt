/*
 * Loads sleep data for the sleep screens and hands the results to the attached view. Each of the
 * three load methods follows the same path: show loading, call one SleepApi request, retry it
 * through RetryFunction, then hide loading and show either the data or an error message. The
 * subscriptions are registered with the base presenter through addDisposable.
 */
package com.yf.ymyk.ui.sleep

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.SleepApi
import unnamed.SleepContract

class SleepPresenter : BasePresenter<SleepContract.View>(), SleepContract.Presenter {

    /**
     * Holding the Lazy means the SleepApi is only built when a load method first reads api.
     */
    private val lazyApi = lazy { SleepApi() }

    private val api by lazyApi

    override fun loadSleepIndex() {
        // Both the success and the error callbacks call hideLoading, so the indicator shown here
        // is cleared on either outcome.
        view?.showLoading()
        // The error callback runs only after retryWhen stops re-subscribing, so a failure that
        // RetryFunction retries never reaches the view.
        val disposable = api.getSleepIndex()
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.apply {
                        hideLoading()
                        // Only errCode 0 counts as success; for any other code the message is
                        // shown, and a null msg shows nothing beyond hiding the loading indicator.
                        if (result.errCode == 0) {
                            showSleepIndex(result.data)
                        } else {
                            result.msg?.let { showErrorMsg(it) }
                        }
                    }
                },
                { e ->
                    view?.apply {
                        hideLoading()
                        // ErrorHandler.handle turns the thrown exception into the text that is
                        // shown.
                        showErrorMsg(ErrorHandler.handle(e))
                    }
                }
            )
        addDisposable(disposable)
    }

    override fun loadPatientBindList(type: String) {
        view?.showLoading()
        // The type argument is passed unchanged to the request.
        val disposable = api.getPatientBindList(type)
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.apply {
                        hideLoading()
                        if (result.errCode == 0) {
                            showPatientBindList(result.data)
                        } else {
                            result.msg?.let { showErrorMsg(it) }
                        }
                    }
                },
                { e ->
                    view?.apply {
                        hideLoading()
                        showErrorMsg(ErrorHandler.handle(e))
                    }
                }
            )
        addDisposable(disposable)
    }

    override fun loadSleepDetail(sleep_date: String) {
        view?.showLoading()
        // The sleep_date string is passed unchanged to the request.
        val disposable = api.getSleepDetail(sleep_date).retryWhen(RetryFunction())
            .subscribe(
            { result ->
                view?.apply {
                    hideLoading()
                    if (result.errCode == 0) {
                        showSleepDetail(result.data)
                    } else {
                        result.msg?.let { showErrorMsg(it) }
                    }
                }
            },
            { e ->
                view?.apply {
                    hideLoading()
                    showErrorMsg(ErrorHandler.handle(e))
                }
            }
        )
        addDisposable(disposable)
    }
}
