/*
 * Fetches a hospital's member list, filtered by member name, through ApiService and passes it to
 * the view, with loading shown while the request runs.
 */
package com.yf.ymyk.ui.verticaldoctor

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.HospitalAllListBean
import unnamed.ApiService
import unnamed.DoctorVerticalContract
import unnamed.ErrorHandler
import unnamed.RetryFunction

/**
 * A hospital's departments, each with its doctors.
 */
class DoctorVerticalPresenter : BasePresenter<DoctorVerticalContract.View>(), DoctorVerticalContract.Presenter {
    private val apiService: ApiService by lazy {
        ApiService()
    }

    override fun getHospitalAllList(hospitalId: String, memberName: String) {
        view?.showLoading()
        // RetryFunction decides whether a failed request is subscribed again before the error
        // branch runs.
        val subscribe =
            apiService.getHospitalMemberList(hospitalId, memberName).retryWhen(RetryFunction())
                .subscribe({ it: HttpResult<HospitalAllListBean> ->
                    view?.apply {
                        // A non-zero errCode is a failure reported by the server: its msg goes to
                        // onError, and a null msg shows nothing.
                        if (it.errCode != 0) {
                            it.msg?.let { it1 -> onError(it1) }
                        } else {
                            onHospitalAllList(it.data)
                        }
                        // Loading is dismissed on both the success and the error branch.
                        dismissLoading()
                    }
                }, {
                    view?.apply {
                        dismissLoading()
                        onError(ErrorHandler.getErrorMessage(it))
                    }
                })
        // Added so the request is disposed together with the presenter's other subscriptions.
        addDisposable(subscribe)
    }
}
