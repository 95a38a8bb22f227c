/*
 * Loads the department and staff lists through ApiService for the attached view. Each request
 * shows the loading state first and retries through RetryFunction. On a result with errCode 0, the
 * data goes to the view; on any other code, the message is shown instead. Loading is hidden on
 * every result and on every error. Every subscription is passed to addDisposable.
 */
package com.yf.ymyk.ui.verticaldoctor.fragment

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MedicalDeptBean
import com.yf.ymyk.bean.MedicalStaffBean
import unnamed.ApiService
import unnamed.DoctorVerticalListContract
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DoctorVerticalListPresenter : BasePresenter<DoctorVerticalListContract.View>(), DoctorVerticalListContract.Presenter {
    private val apiService: ApiService by lazy {
        ApiService()
    }

    override fun loadDepts() {
        view?.showLoading()
        val subscribe =
            apiService.getMedicalDeptList().retryWhen(RetryFunction()).subscribe({ it: HttpResult<MedicalDeptBean> ->
                view?.apply {
                    if (it.errCode != 0) {
                        // A non-zero errCode with a null msg shows nothing, but loading is still
                        // hidden below.
                        it.msg?.let { it1 -> showError(it1) }
                    } else {
                        showDeptList(it.data)
                    }
                    hideLoading()
                }
            }, {
                // On a stream error, which arrives once RetryFunction stops retrying, loading is
                // hidden and ErrorHandler turns the throwable into a message.
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(it))
                }
            })
        addDisposable(subscribe)
    }

    /**
     * A null doctorName is sent as an empty string. userType goes through string interpolation, so
     * a null value is sent as the text "null".
     */
    override fun loadStaffs(deptID: Int, doctorName: String?, title_id: ArrayList<Int>, userType: String?) {
        view?.showLoading()
        val subscribe =
            apiService.getMedicalStaffList(
                deptID,
                doctorName ?: "",
                title_id,
                "$userType"
            ).retryWhen(RetryFunction()).subscribe({ it: HttpResult<MedicalStaffBean> ->
                view?.apply {
                    if (it.errCode != 0) {
                        it.msg?.let { it1 -> showError(it1) }
                    } else {
                        showStaffList(it.data)
                    }
                    hideLoading()
                }

            }, {
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(it))
                }
            })
        addDisposable(subscribe)
    }

}
