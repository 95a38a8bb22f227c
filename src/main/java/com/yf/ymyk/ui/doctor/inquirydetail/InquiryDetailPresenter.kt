/*
 * Fetches one staff member's details through InquiryApi for a user id and reports the result to
 * the attached view. It shows loading, then passes either the data or an error message to the
 * view, and hides loading on both the success path and the failure path.
 */
package com.yf.ymyk.ui.doctor.inquirydetail

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.InquiryApi
import unnamed.InquiryDetailContract
import unnamed.RetryFunction

class InquiryDetailPresenter : BasePresenter<InquiryDetailContract.View>(),
    InquiryDetailContract.Presenter {


    private val apiService: InquiryApi by lazy { InquiryApi() }

    override fun loadStaffInfo(user_ID: String) {
        getView()?.showLoading()
        // Errors are first handed to RetryFunction through retryWhen. Only errors that get past it
        // reach the failure callback, where ErrorHandler turns them into text. An errCode other
        // than 0 shows msg only when msg is not null.
        val subscribe = apiService.getStaffInfo(user_ID)
            .retryWhen(RetryFunction())
            .subscribe({
                getView()?.let { baseView ->
                    when (it.errCode) {
                        0 -> baseView.showStaffInfo(it.data)
                        else -> {
                            it.msg?.let { baseView.showError(it) }
                        }
                    }
                    baseView.hideLoading()
                }
            }, {
                getView()?.let { baseView ->
                    baseView.hideLoading()
                    baseView.showError(ErrorHandler.handle(it))
                }
            })
        // The subscription is handed to addDisposable rather than dropped.
        addDisposable(subscribe)
    }

}
