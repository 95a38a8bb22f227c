/*
 * Loads one page of medical staff, filtered by keyword, title ids and type, and hands the page or
 * an error to the view. The request goes to a lazily built InquiryDoctorApi and retries through
 * RetryFunction. Its subscription is registered via addDisposable.
 */
package com.yf.ymyk.ui.main.inquiry.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MedicalStaffBean
import io.reactivex.functions.Consumer
import unnamed.ErrorHandler
import unnamed.InquiryDoctorApi
import unnamed.InquiryDoctorContract
import unnamed.RetryFunction

class InquiryDoctorPresenter : BasePresenter<InquiryDoctorContract.View>(), InquiryDoctorContract.Presenter {

    @get:JvmName("doctorApi") private val doctorApi by lazy { InquiryDoctorApi() }

    private fun getDoctorApi(): InquiryDoctorApi {
        return doctorApi
    }

    override fun loadDoctors(page: Int, keyword: String?,title_id: ArrayList<Int>,type:String?) {
        view?.showLoading()
        // A null keyword is sent as an empty string; title_id is passed as given, so an empty list
        // reaches getDoctors unchanged.
        val disposable = getDoctorApi().getDoctors(page, keyword.orEmpty(),title_id,type.toString())
            .retryWhen(RetryFunction())
            .subscribe(
            Consumer<HttpResult<MedicalStaffBean>> { result ->

                view?.apply {
                    if (result.errCode != 0){
                        result.msg?.let { showError(it) }
                    }else{
                        showDoctors(result.data)
                    }
                    // On a result, loading is hidden after the data or error is dispatched, while
                    // the failure path hides it first.
                    hideLoading()
                }

            },
            object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.getErrorMessage(e))
                    }
                }
            }
        )
        addDisposable(disposable)
    }
}
