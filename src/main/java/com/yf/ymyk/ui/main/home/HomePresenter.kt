/*
 * Loads home-screen content through HomeApi: index data, unread messages and a home text.
 * loadIndex and loadHomeText share one pattern of loading indicator, RetryFunction retries and
 * error display. loadUnreadMessages runs with no loading or error feedback at all.
 */
package com.yf.ymyk.ui.main.home

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.HomeApi
import unnamed.HomeContract.HomePresenterInterface
import unnamed.HomeContract.HomeView
import unnamed.RetryFunction

class HomePresenter : BasePresenter<HomeView>(), HomePresenterInterface {

    private val apiLazy = lazy { HomeApi() }
    private val api: HomeApi by apiLazy

    override fun loadIndex() {
        view?.showLoading()

        val disposable = api.loadIndex()
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.hideLoading()
                    if (result.errCode == 0) {
                        view?.onIndexLoaded(result.data)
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

    /**
     * This call has no loading indicator and no error display. A nonzero errCode, or an error that
     * gets past retryWhen, leaves the view unchanged, so only successful results ever reach
     * onUnreadMessages.
     */
    override fun loadUnreadMessages() {
        val disposable = api.loadUnreadMessages()
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    if (result.errCode == 0) {
                        view?.onUnreadMessages(result.data)
                    }
                },
                { error ->
                }
            )

        addDisposable(disposable)
    }

    override fun loadHomeText() {
        view?.showLoading()

        val disposable = api.loadHomeText()
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.hideLoading()
                    if (result.errCode == 0) {
                        // The home text comes from result.msg rather than result.data. On success
                        // msg carries the content, and on failure the same field carries the error
                        // shown at showError.
                        view?.onHomeTextLoaded(result.msg)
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
