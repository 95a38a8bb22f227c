/*
 * Loads and changes one inquiry order through OrderService and reports to an attached
 * MineInquiryView. Each of the five public methods follows the same path: show loading, call the
 * service, and retry under RetryHandler. It then hides loading and hands either the payload or an
 * error message to the view. A response with a non-zero errCode counts as a failure even though
 * the request succeeded, and every subscription goes to addDisposable.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorUtil
import unnamed.MineInquiryView
import unnamed.OrderService
import unnamed.RetryHandler

class MineInquiryDetailPresenter: BasePresenter<MineInquiryView>() {

    /**
     * Built once, on the first request from any method.
     */
    private val api by lazy { OrderService() }

    fun loadGoodsDetail(orderID: String) {
        getView()?.showLoading()
        val observable = api.loadGoodsDetail(orderID)
        // The error callback runs only after RetryHandler stops resubscribing, so the loading
        // indicator stays up while retries continue.
        val disposable = observable.retryWhen(RetryHandler())
                .subscribe({
                    // getView() is read when the result arrives. If no view is attached by then,
                    // both the result and hideLoading are dropped.
                    getView()?.run {
                        hideLoading()
                        // A non-zero errCode with a null msg hides loading and shows nothing, and
                        // the detail callback is skipped either way.
                        if (it.errCode != 0) {
                            it.msg?.let {msg ->
                                showError(msg)
                            }
                            return@run
                        }
                        showGoodsDetail(it.data)
                    }
                }, {
                    getView()?.run {
                        hideLoading()
                        // ErrorUtil.parser turns the final throwable into display text.
                        showError(ErrorUtil.parser.parse(it))
                    }
                })
        // Registers the subscription with BasePresenter alongside the others this presenter
        // starts.
        addDisposable(disposable)
    }

    fun loadOrderDetail(orderID: String) {
        getView()?.showLoading()
        val observable = api.loadOrderDetail(orderID)
        val disposable = observable.retryWhen(RetryHandler())
                .subscribe({
                    getView()?.run {
                        hideLoading()
                        if (it.errCode != 0) {
                            it.msg?.let {msg ->
                                showError(msg)
                            }
                            return@run
                        }
                        showOrderDetail(it.data)
                    }
                }, {
                    getView()?.run {
                        hideLoading()
                        showError(ErrorUtil.parser.parse(it))
                    }
                })
        addDisposable(disposable)
    }

    fun cancelOrder(orderID: String) {
        getView()?.showLoading()
        val observable = api.cancelOrder(orderID)
        val disposable = observable.retryWhen(RetryHandler())
                .subscribe({
                    getView()?.run {
                        hideLoading()
                        if (it.errCode != 0) {
                            it.msg?.let {msg ->
                                showError(msg)
                            }
                            return@run
                        }
                        // Unlike the load methods, success passes the nullable msg rather than
                        // data.
                        showCancelResult(it.msg)
                    }
                }, {
                    getView()?.run {
                        hideLoading()
                        showError(ErrorUtil.parser.parse(it))
                    }
                })
        addDisposable(disposable)
    }

    fun changeReserveDate(orderID: String, reserve_date: String) {
        getView()?.showLoading()
        val observable = api.changeReserveDate(orderID, reserve_date)
        val disposable = observable.retryWhen(RetryHandler())
                .subscribe({
                    getView()?.run {
                        hideLoading()
                        if (it.errCode != 0) {
                            it.msg?.let {msg ->
                                showError(msg)
                            }
                            return@run
                        }
                        // reserve_date is sent exactly as given, with no format check here.
                        showReserveResult(it.msg)
                    }
                }, {
                    getView()?.run {
                        hideLoading()
                        showError(ErrorUtil.parser.parse(it))
                    }
                })
        addDisposable(disposable)
    }

    fun submitOrderAction(order_ID: String, type: String) {
        getView()?.showLoading()
        val observable = api.submitOrderAction(order_ID, type)
        val disposable = observable.retryWhen(RetryHandler())
                .subscribe({
                    getView()?.run {
                        hideLoading()
                        if (it.errCode != 0) {
                            it.msg?.let {msg ->
                                showError(msg)
                            }
                            return@run
                        }
                        // order_ID and type pass through unchanged, and success reports msg via
                        // showResult.
                        showResult(it.msg)
                    }
                }, {
                    getView()?.run {
                        hideLoading()
                        showError(ErrorUtil.parser.parse(it))
                    }
                })
        addDisposable(disposable)
    }
}
