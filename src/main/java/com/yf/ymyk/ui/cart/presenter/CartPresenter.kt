/*
 * Backs the cart screen. Loading the cart, saving changed item counts, removing one item and
 * fetching recommendations by goods name all follow the same sequence: show loading, call the
 * lazily built CartModel, retry through RetryFunction, then hide loading when a result or error
 * arrives. A result with errCode 0 passes its data to the view, or its msg text for updates and
 * removals. Any other code shows msg as an error when msg is present. Every subscription is
 * registered with addDisposable.
 */
package com.yf.ymyk.ui.cart.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.bean.UpdateCartCountBean
import unnamed.CartContract
import unnamed.CartModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class CartPresenter : BasePresenter<CartContract.View>(), CartContract.Presenter {
    private val model by lazy { CartModel() }

    override fun loadCart() {
        view?.showLoading()
        addDisposable(model.getCart()
            .retryWhen(RetryFunction())
            .subscribe({
                view?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        showCart(it.data)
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

    override fun updateCartCounts(list: MutableList<UpdateCartCountBean>) {
        view?.showLoading()
        // The whole list is sent in one request, so one success or error message covers every
        // entry in it.
        addDisposable(model.updateCartCounts(list)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        // Success passes msg, not data, to the view; msg may be null here, since
                        // it is only null-checked in the error branch.
                        showUpdateResult(it.msg)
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

    /**
     * Takes a single cart id, so removing several items means one call, and one loading cycle, per
     * id.
     */
    override fun removeItem(shopping_cart_ID: Int) {
        view?.showLoading()
        addDisposable(model.removeItem(shopping_cart_ID)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        showRemoveResult(it.msg)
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

    override fun loadGoodsRecommendations(goods_name: String) {
        view?.showLoading()
        addDisposable(model.getRecommendations(goods_name)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.apply {
                    hideLoading()
                    if (it.errCode == 0) {
                        showRecommendations(it.data)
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
