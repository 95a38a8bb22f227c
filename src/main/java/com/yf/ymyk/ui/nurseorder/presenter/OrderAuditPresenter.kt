/*
 * Fetches shop home page data for a goods name through OrderAuditModel, retrying with
 * RetryFunction, and tells the attached view about loading, errors or the result.
 */
package com.yf.ymyk.ui.nurseorder.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.OrderAuditContract
import unnamed.OrderAuditModel
import unnamed.RetryFunction

class OrderAuditPresenter : BasePresenter<OrderAuditContract.View>(), OrderAuditContract.Presenter {
    private val auditModel by lazy { OrderAuditModel() }

    override fun loadShopHomePage(goods_name: String) {
        mView?.showLoading()
        val subscribe = auditModel.getShopHomePage(goods_name).retryWhen(RetryFunction()).subscribe({
            mView?.apply {
                hideLoading()
                // A nonzero errCode counts as failure; if msg is null, loading simply ends with
                // nothing shown.
                if (it.errCode != 0) {
                    it.msg?.let { msg -> showError(msg) }
                } else {
                    showShopHomePage(it.data)
                }
            }

        }, {
            mView?.apply {
                hideLoading()
                showError(ErrorHandler.getErrorMessage(it))
            }
        })
        // The subscription goes to BasePresenter's addDisposable rather than being dropped.
        addDisposable(subscribe)
    }
}
