/*
 * Fetches quick-inquiry data from QuickInquiryModel and reports it to the attached view. A nonzero
 * errCode shows the response msg, otherwise the data goes to onQuickInquiry. Stream errors are
 * converted by ErrorHandler. The subscription is registered through addDisposable.
 */
package com.yf.ymyk.ui.doctor.qucikinquiry

import com.cynovex.basemvp.base.BasePresenter

import unnamed.ErrorHandler
import unnamed.QuickInquiryContract
import unnamed.QuickInquiryModel
import unnamed.RetryFunction

class QuickInquiryPresenter : BasePresenter<QuickInquiryContract.View>(), QuickInquiryContract.Presenter {
    private val model by lazy { QuickInquiryModel() }

    override fun getQuickInquiry() {
        getView()?.showLoading()
        val d = model.getQuickInquiry().retryWhen(RetryFunction()).subscribe({
            val t = getView()
            // With no attached view, nothing happens, not even hideLoading.
            if (t != null) {
                if (it.errCode != 0) {
                    it.msg?.let { it1 -> t.showError(it1) }
                } else {
                    t.onQuickInquiry(it.data)
                }
                t.hideLoading()
            }
        }, {
            val t = getView()
            t?.hideLoading()
            t?.showError(ErrorHandler.handle(it))
        })

        addDisposable(d)
    }

}
