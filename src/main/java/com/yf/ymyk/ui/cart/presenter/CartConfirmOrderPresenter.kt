/*
 * Drives the order confirmation screen: each call shows the loading state, sends one request
 * through a lazily created CartConfirmOrderModel, and reports the result back to the attached
 * view. A response with errCode 0 passes its data to the matching show method. Any other code
 * shows the server's msg, and a stream error shows the text from ErrorHandler. The view is read
 * through a null-safe call at every step, so a callback that arrives when no view is attached does
 * nothing.
 */
package com.yf.ymyk.ui.cart.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.CartConfirmOrderContract
import unnamed.CartConfirmOrderModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class CartConfirmOrderPresenter : BasePresenter<CartConfirmOrderContract.View>(), CartConfirmOrderContract.Presenter {
    /**
     * Created on first use, so a presenter that never issues a request never builds a model.
     */
    private val model by lazy { CartConfirmOrderModel() }

    override fun createOrder(shopping_cart_ids: MutableList<Int>, receive_name: String, receive_phone: String, receive_adress: String, delivery_type: String, delivery_Name: String, delivery_amount: String, delivery_time: String, discount_name: String, discount_rate: String, remark: String, payType: Int) {
        view?.showLoading()
        // The disposable is handed to the base presenter so the request can be disposed with it.
        addDisposable(model.createOrder(shopping_cart_ids, receive_name, receive_phone, receive_adress, delivery_type, delivery_Name, delivery_amount, delivery_time, discount_name, discount_rate, remark, payType)
            .subscribe({
                view?.apply {
                    hideLoading()
                    // errCode 0 is the only success case; with errCode 1 and a null msg, the
                    // loading indicator is hidden and nothing else is shown.
                    if (it.errCode == 0) {
                        showOrderCreated(it.data)
                    } else {
                        it.msg?.let { msg ->
                            showError(msg)
                        }
                    }
                }
            }, {
                view?.apply {
                    hideLoading()
                    // Transport or parsing errors are turned into a readable message here.
                    showError(ErrorHandler.toMessage(it))
                }
            }))
    }

    override fun loadConfirmOrderDetail(shopping_cart_Ids: MutableList<Int>) {
        view?.showLoading()
        // The detail request goes through retryWhen with RetryFunction before subscribing, unlike
        // createOrder, whose failures reach the error callback directly.
        addDisposable(model.getConfirmOrderDetail(shopping_cart_Ids)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        showConfirmOrderDetail(it.data)
                    } else {
                        it.msg?.let { msg ->
                            showError(msg)
                        }
                    }
                }
            }, {
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.toMessage(it))
                }
            }))
    }

    override fun loadAddressList(address_type: String) {
        view?.showLoading()
        addDisposable(model.getAddressList(address_type)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        showAddressList(it.data)
                    } else {
                        it.msg?.let { msg ->
                            showError(msg)
                        }
                    }
                }
            }, {
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.toMessage(it))
                }
            }))
    }
}
