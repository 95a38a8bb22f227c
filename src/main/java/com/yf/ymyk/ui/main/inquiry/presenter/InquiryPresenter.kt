/*
 * Fetches the department list on each loadDepartments call and reports it to the view. The
 * sequence is showLoading, then a retried call on a lazily created InquiryApi, then hideLoading
 * followed by showDepartments when errCode is 0 or showError otherwise. Thrown errors become a
 * message through ErrorHandler. The subscription is registered with addDisposable.
 */
package com.yf.ymyk.ui.main.inquiry.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MedicalDeptBean
import io.reactivex.functions.Consumer
import unnamed.ErrorHandler
import unnamed.InquiryApi
import unnamed.InquiryContract
import unnamed.RetryFunction

class InquiryPresenter : BasePresenter<InquiryContract.View>(), InquiryContract.Presenter {

    @get:JvmName("inquiryApi") private val inquiryApi by lazy { InquiryApi() }

    private fun getInquiryApi(): InquiryApi {
        return inquiryApi
    }

    override fun loadDepartments() {
        view?.showLoading()
        val disposable = getInquiryApi().getDepartments()
            .retryWhen(RetryFunction())
            .subscribe(
            Consumer<HttpResult<MedicalDeptBean>> { result ->
                view?.apply {
                    hideLoading()
                    // Any non-zero errCode counts as failure; with a null msg the view gets no
                    // error at all.
                    if (result.errCode != 0) {
                        result.msg?.let { showError(it) }
                    } else {
                        showDepartments(result.data)
                    }
                }
            },
            Consumer<Throwable> { e ->
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(e))
                }
            }
        )
        addDisposable(disposable)
    }
}
