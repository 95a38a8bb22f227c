/*
 * Fetches a filtered list of medical staff and reports the outcome to the attached view. The
 * request goes through a lazily created model and retries via RetryHandler. Its subscription is
 * passed to addDisposable.
 */
package com.yf.ymyk.ui.main.inquiry.list

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorUtil
import unnamed.InquiryDoctorModel
import unnamed.InquiryDoctorView
import unnamed.RetryHandler

class InquiryDoctorPresenter: BasePresenter<InquiryDoctorView>() {

    private val inquiryService by lazy {
        InquiryDoctorModel()
    }

    /**
     * 获取医护人员列表
     */
    fun loadDoctors(id: Int, searchText: String?, title_id: ArrayList<Int>, symptom: String?) {
        getMvpView()?.showLoading()
        // A null searchText or symptom is sent as "".
        service.getDoctorList(id, searchText?:"", title_id, symptom?:"" )
            .retryWhen(RetryHandler())
            .subscribe({ result ->
                getMvpView()?.let {
                    // errCode 0 means success. Any other code shows msg only when it is non-null,
                    // so an error without a message just clears the loading state.
                    if (result.errCode == 0) {
                        it.showDoctorList(result.data)
                    } else if(result.msg !=null){
                        it.showError(result.msg)
                    }
                    it.hideLoading()
                }
            }, { throwable ->
                getMvpView()?.let {
                    it.hideLoading()
                    it.showError(ErrorUtil.Companion.getErrorMessage(throwable))
                }
            })
            .let(this::addDisposable)
    }

    /**
     * 懒加载的请求服务
     */
    private val service : InquiryDoctorModel
        get() = inquiryService
}
