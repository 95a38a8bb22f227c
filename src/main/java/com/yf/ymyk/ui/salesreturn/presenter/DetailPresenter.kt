/*
 * Confirms a return order and loads its detail through DetailModel, using the same RxJava flow as
 * the other presenters here. Loader, then retryWhen(RetryFunction()), then hide loader, then a
 * non-zero errCode or error goes to showError and success data goes to the view. A null view skips
 * the callback, and each subscription goes to addDisposable.
 */
package com.yf.ymyk.ui.salesreturn.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ReturnOrderDetailBean
import unnamed.DetailContract
import unnamed.DetailModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DetailPresenter : BasePresenter<DetailContract.View>(),
    DetailContract.Presenter {
    private val service by lazy { DetailModel() }

    /**
     * The orderID is passed straight to the model; the server's data string, which may be null,
     * goes to onOrderConfirmed.
     */
    override fun confirmOrder(orderID: String) {
        view?.showLoading()
        val disposable = (service.confirmOrder(orderID)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<String?> ->
                if (view == null) return@subscribe
                view?.hideLoading()
                if (result.errCode != 0) {
                    result.msg?.let { view?.showError(it) }
                } else {
                    view?.onOrderConfirmed(result.data)
                }
            }) { err: Throwable ->
                if (view == null) return@subscribe
                view?.hideLoading()
                view?.showError(ErrorHandler.getErrorMessage(err))
            })
        addDisposable(disposable)
    }

    /**
     * Even when errCode is 0, data may be null, and it is passed to onOrderDetailLoaded as it is.
     */
    override fun loadOrderDetail(orderID: String) {
        view?.showLoading()
        val disposable = (service.getOrderDetail(orderID)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<ReturnOrderDetailBean?> ->
                if (view == null) return@subscribe
                view?.hideLoading()
                if (result.errCode != 0) {
                    result.msg?.let { view?.showError(it) }
                } else {
                    view?.onOrderDetailLoaded(result.data)
                }
            }) { err: Throwable ->
                if (view == null) return@subscribe
                view?.hideLoading()
                view?.showError(ErrorHandler.getErrorMessage(err))
            })
        addDisposable(disposable)
    }
}
