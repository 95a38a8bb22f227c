/*
 * Presenter for the try-order screen. It loads the try-order detail, creates an order and loads
 * the address list, each through a reactive stream from the model. Each request shows loading on
 * the view and subscribes. On a result it hides loading, then either toasts the server message
 * when errCode is nonzero or hands the data to a view callback. Stream errors are turned into
 * toast text by ErrorHandler, and each subscription is passed to addDisposable.
 */
package com.yf.ymyk.ui.shop.detail.tryorder

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.TryOrderContract
import unnamed.TryOrderModel

class TryOrderPresenter : BasePresenter<TryOrderContract.View>(), TryOrderContract.Presenter {

    /**
     * Built lazily on first use, and all three requests share this one model instance.
     */
    private val model by lazy { TryOrderModel() }
    override fun loadTryOrderDetail(goods_id: String, try_goods_id: String) {
        val view = getView()
        // Loading is shown only if a view is attached when the call is made.
        view?.showLoading()
        val disposable =
            model.fetchTryOrderDetail(goods_id, try_goods_id).retryWhen(RetryFunction()).subscribe({ result ->
                val view = getView()
                // The view is fetched again inside the callback because it may have detached while
                // the request ran; if it is null, the result is dropped and loading is never
                // hidden.
                view?.let {
                    it.hideLoading()
                    // Any nonzero errCode counts as failure. For example, errCode 1 with a null
                    // msg hides loading but shows no toast and no detail.
                    if (result.errCode != 0) {
                        result.msg?.let { msg ->
                            it.showToast(
                                msg
                            )
                        }
                    } else {
                        it.showTryOrderDetail(result.data)
                    }
                }
            }, { e ->
                val view = getView()
                view?.let {
                    it.hideLoading()
                    // Only errors that still reach the subscriber after retryWhen(RetryFunction())
                    // arrive here.
                    it.showToast(ErrorHandler.handle(e))
                }
            })
        // Registered with the base presenter alongside the other requests' subscriptions.
        addDisposable(disposable)
    }

    /**
     * Sends the sixteen strings to the model in the same order. All of them are Strings, so two
     * swapped arguments still compile. Unlike the two loads there is no retryWhen, so a failed
     * create is not resubscribed.
     */
    override fun createOrder(
        goods_id: String,
        goods_color_id: String,
        quantity: String,
        receive_name: String,
        receive_phone: String,
        receive_adress: String,
        delivery_type: String,
        delivery_Name: String,
        delivery_amount: String,
        delivery_time: String,
        discount_name: String,
        discount_rate: String,
        remark: String,
        member_user_id: String,
        try_goods_id: String,
        vip_member_userid: String
    ) {
        val view = getView()
        view?.showLoading()
        val disposable =
            model.createOrder(
                goods_id,
                goods_color_id,
                quantity,
                receive_name,
                receive_phone,
                receive_adress,
                delivery_type,
                delivery_Name,
                delivery_amount,
                delivery_time,
                discount_name,
                discount_rate,
                remark,
                member_user_id,
                try_goods_id,
                vip_member_userid
            )
                .subscribe({ result ->
                    val view = getView()
                    view?.let {
                        it.hideLoading()
                        if (result.errCode != 0) {
                            result.msg?.let { msg ->
                                it.showToast(
                                    msg
                                )
                            }
                        } else {
                            // Reached only when errCode is 0.
                            it.showOrderCreated(result.data)
                        }
                    }
                }, { e ->
                    val view = getView()
                    view?.let {
                        it.hideLoading()
                        it.showToast(ErrorHandler.handle(e))
                    }
                })
        addDisposable(disposable)
    }

    /**
     * Uses the same flow as loadTryOrderDetail, with retryWhen, passing address_type through
     * unchanged.
     */
    override fun loadAddressList(address_type: String) {
        val view = getView()
        view?.showLoading()
        val disposable =
            model.fetchAddressList(address_type)
                .retryWhen(RetryFunction()).subscribe({ result ->
                    val view = getView()
                    view?.let {
                        it.hideLoading()
                        if (result.errCode != 0) {
                            result.msg?.let { msg ->
                                it.showToast(
                                    msg
                                )
                            }
                        } else {
                            // The address data goes to the view only on errCode 0.
                            it.showAddressList(result.data)
                        }
                    }
                }, { e ->
                    val view = getView()
                    view?.let {
                        it.hideLoading()
                        it.showToast(ErrorHandler.handle(e))
                    }
                })
        addDisposable(disposable)
    }
}
