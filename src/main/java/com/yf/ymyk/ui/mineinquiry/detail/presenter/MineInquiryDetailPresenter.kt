/*
 * Drives the inquiry order detail screen: loading the order and its goods, cancelling, changing
 * status and moving the reservation date. Every method follows the same sequence: show loading,
 * call MineInquiryService, and pass errors through RetryFunction via retryWhen. When a reply
 * arrives, it hides loading and routes errCode 0 to a view callback or the server message to
 * showError. A failure reaching the error callback shows ErrorHandler's text instead. Each
 * subscription is handed to addDisposable, and calls are independent, so with two requests in
 * flight the first to finish hides loading while the other still runs.
 */
package com.yf.ymyk.ui.mineinquiry.detail.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.MineInquiryDetailContract
import unnamed.MineInquiryService
import unnamed.RetryFunction

class MineInquiryDetailPresenter : BasePresenter<MineInquiryDetailContract.View>(), MineInquiryDetailContract.Presenter {
    /**
     * Built lazily on the first request and then shared by all five methods.
     */
    private val mineInquiryService: MineInquiryService by lazy { MineInquiryService() }

    /**
     *@描述 取消订单
     */
    override fun cancelOrder(order_ID: String) {
        view?.showLoading()
        val disposable = mineInquiryService.cancelOrder(order_ID)
                .retryWhen(RetryFunction())
                .subscribe({
                    // If the view is null by the time the reply arrives, the result is dropped and
                    // hideLoading is not called either.
                    view?.apply {
                        hideLoading()
                        if (it.errCode == 0) {
                            // On success the server's msg, which may be null, is passed through as
                            // the confirmation text.
                            onOrderCancelled(it.msg)
                        } else {
                            it.msg?.let { msg -> showError(msg) }
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(it))
                    }
                })
        addDisposable(disposable)
    }

    override fun loadOrderDetail(orderID: String) {
        view?.showLoading()
        val disposable = mineInquiryService.getOrderDetail(orderID)
                .retryWhen(RetryFunction())
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errCode == 0) {
                            showOrderDetail(it.data)
                        } else {
                            it.msg?.let { msg ->
                                showError(msg)
                            }
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(it))
                    }
                })
        addDisposable(disposable)

    }

    /**
     * Not declared with override, so it is outside the Presenter contract and callers need this
     * concrete type to reach it.
     */
    fun loadOrderGoodsDetail(orderID: String) {
        view?.showLoading()
        val disposable = mineInquiryService.getOrderGoodsDetail(orderID)
                .retryWhen(RetryFunction())
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errCode == 0) {
                            showOrderGoodsDetail(it.data)
                        } else {
                            it.msg?.let { msg ->
                                showError(msg)
                            }
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(it))
                    }
                })
        addDisposable(disposable)
    }

    /**
     * The type value is passed to the service unchanged; a cancel ("2") answers through
     * onOrderCancelled, any other type through onOrderStatusUpdated.
     */
    override fun updateOrderStatus(order_ID: String, type: String) {
        view?.showLoading()
        val disposable = mineInquiryService.updateOrderStatus(order_ID, type)
                .retryWhen(RetryFunction())
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errCode == 0) {
                            // Example: updateOrderStatus(id, "2") ends in onOrderCancelled just
                            // like cancelOrder(id), while "3" ends in onOrderStatusUpdated. The
                            // check is exact string equality, so "02" or " 2" takes the status
                            // path.
                            if (type == "2") onOrderCancelled(it.msg) else onOrderStatusUpdated(it.msg)
                        } else {
                            it.msg?.let { msg -> showError(msg) }
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(it))
                    }
                })
        addDisposable(disposable)
    }

    /**
     *@描述 更改预约日期
     */
    override fun changeReserveDate(orderID: String, reserve_date: String) {
        view?.showLoading()
        // reserve_date is forwarded as given, and no format check happens before the request.
        val disposable = mineInquiryService.changeReserveDate(orderID, reserve_date)
                .retryWhen(RetryFunction())
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errCode == 0) {
                            onReserveDateChanged(it.msg)
                        } else {
                            it.msg?.let { msg -> showError(msg) }
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(it))
                    }
                })
        addDisposable(disposable)
    }
}
