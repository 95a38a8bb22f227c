/*
 * Sends payment requests and push-detail lookups for an order through PayService and reports the
 * results to the pay view. Both calls follow one pattern: show loading, subscribe with retry, then
 * hide loading and either toast an error or pass the data on.
 */
package com.yf.ymyk.ui.pay

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.PayContract
import unnamed.PayService
import unnamed.RetryFunction

class PayPresenter : BasePresenter<PayContract.View>(), PayContract.Presenter {

    private val service by lazy { PayService() }
    
    override fun requestPay(orderId: Int, channelId: Int, payType: Int) {
        view?.showLoading()
        // payType picks the endpoint. Values 1, 2 and 3 map to their own methods, and any other
        // value, such as 0 or 4, falls through to payOrderDefault with the same orderId and
        // channelId.
        val disposable = when (payType) {
            1 -> service.payOrderType1(orderId, channelId)
            2 -> service.payOrderType2(orderId, channelId)
            3 -> service.payOrderType3(orderId, channelId)
            else -> service.payOrderDefault(orderId, channelId)
        }
            .retryWhen(RetryFunction())
            .subscribe({ result ->
                view?.apply {
                    hideLoading()
                    // A nonzero errCode with a null msg hides loading and shows nothing.
                    if (result.errCode != 0) {
                        result.msg?.let { showToast(it) }
                    } else {
                        showPayResult(result.data)
                    }
                }
            }, { e ->
                view?.apply {
                    hideLoading()
                    showToast(ErrorHandler.handle(e))
                }
            })
        // The subscription is built first and registered afterwards, ending up with addDisposable
        // just like the one in loadPushDetail.
        addDisposable(disposable)
    }
    
    override fun loadPushDetail(orderId: Int) {
        view?.showLoading()
        addDisposable(
            service.pushDetail(orderId)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.apply {
                        hideLoading()
                        if (result.errCode != 0) {
                            result.msg?.let { showToast(it) }
                        } else {
                            showPushDetail(result.data)
                        }
                    }
                }, { e ->
                    view?.apply {
                        hideLoading()
                        showToast(ErrorHandler.handle(e))
                    }
                })
        )
    }
}
