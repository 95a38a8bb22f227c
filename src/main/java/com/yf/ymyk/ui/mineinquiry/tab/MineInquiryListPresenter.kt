/*
 * Requests one page of inquiry orders from InquiryModel and passes the reply to the view. A
 * loading indicator is shown before the request and hidden in both handlers. The handlers then
 * show either the orders or an error message, and failures go through RetryFunction first.
 */
package com.yf.ymyk.ui.mineinquiry.tab

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.OrderBean
import unnamed.ErrorHandler
import unnamed.InquiryModel
import unnamed.MineInquiryContract
import unnamed.RetryFunction

class MineInquiryListPresenter : BasePresenter<MineInquiryContract.View>(), MineInquiryContract.Presenter {

    /**
     * lazy delays creating the model until the first call to loadInquiries.
     */
    private val model by lazy { InquiryModel() }

    override fun loadInquiries(page: Int, query: String, limit: Int) {
        mView?.showLoading()
        val disposable = model.fetchOrders(page, query, limit)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<OrderBean?> ->
                mView?.apply {
                    hideLoading()
                    // A nonzero errCode counts as failure. If msg is also null, no error is shown,
                    // although the loading indicator has already been hidden.
                    if (result.errCode != 0) {
                        result.msg?.let {
                            showError(it)
                        }
                    } else {
                        showOrders(result.data)
                    }
                }
            }, { e: Throwable ->
                mView?.apply {
                    hideLoading()
                    showError(ErrorHandler.handle(e))
                }
            })
        addDisposable(disposable)
    }

}
