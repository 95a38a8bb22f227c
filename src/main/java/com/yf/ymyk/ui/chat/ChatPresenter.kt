/*
 * Runs three chat-page requests: order detail, order status update and chat info. Each one reports
 * its result to the attached view. Every method follows the same sequence: show loading, call the
 * model, retry through RetryFunction, then hide loading. After that the view gets either the
 * result or an error text. The view is reached through a null-safe call, so a result that arrives
 * after the view is gone is dropped. Each subscription is passed to addDisposable.
 */
package com.yf.ymyk.ui.chat

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ChatContract
import unnamed.ChatModel
import io.reactivex.functions.Consumer
import unnamed.ErrorHandler
import unnamed.RetryFunction

/**
 * 聊天页面：订单详情、订单状态更新、聊天信息
 */
class ChatPresenter : BasePresenter<ChatContract.View>(), ChatContract.Presenter {

    private val model: ChatModel by lazy { ChatModel() }

    override fun loadOrderDetail(orderID: String, position: Int) {
        view?.showLoading()

        val disposable = model.fetchOrderDetail(orderID)
                .retryWhen(RetryFunction())
                .subscribe(Consumer { result ->
                    view?.run {
                        hideLoading()
                        if (result.errCode == 0) {
                            // The caller's position is passed through unchanged so the view can
                            // tie the detail back to the row that asked for it.
                            showOrderDetail(result.data!!, position)
                        } else {
                            // A non-zero errCode with a null msg only hides the loading indicator
                            // and shows no message.
                            result.msg?.let { showError(it) }
                        }
                    }
                }, Consumer { throwable ->
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.handle(throwable))
                    }
                })
        addDisposable(disposable)
    }

    override fun updateOrderStatus(orderID: String, status: Int, position: Int) {
        view?.showLoading()

        val disposable = model.updateOrderStatus(orderID, status, position)
                .retryWhen(RetryFunction())
                .subscribe(Consumer { result ->
                    view?.run {
                        hideLoading()
                        if (result.errCode == 0) {
                            // On success the view gets the orderID and position the caller sent,
                            // not values read from the response. The new status is not passed back
                            // here.
                            onOrderStatusUpdated(orderID, position)
                        } else {
                            result.msg?.let { showError(it) }
                        }
                    }
                }, Consumer { throwable ->
                    view?.run {
                        hideLoading()
                        // Throwables from the request, including those that still fail after the
                        // retry step, are turned into a display string by ErrorHandler.handle.
                        showError(ErrorHandler.handle(throwable))
                    }
                })
        addDisposable(disposable)
    }

    override fun loadChatInfo(huanxinUsername: String) {
        view?.showLoading()

        val disposable = model.fetchChatInfo(huanxinUsername)
                .retryWhen(RetryFunction())
                .subscribe(Consumer { result ->
                    view?.run {
                        hideLoading()
                        if (result.errCode == 0) {
                            showChatInfo(result.data)
                        } else {
                            result.msg?.let { showError(it) }
                        }
                    }
                }, Consumer { throwable ->
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.handle(throwable))
                    }
                })
        addDisposable(disposable)
    }

}
