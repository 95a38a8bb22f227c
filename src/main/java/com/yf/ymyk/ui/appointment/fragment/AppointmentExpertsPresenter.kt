/*
 * Fetches department and doctor lists for the appointment screens and passes each outcome to the
 * attached view. Both loads follow the same path: show loading, call AppointmentApi, retry through
 * RetryFunction, then hide loading and either show the data, show the server message when errCode
 * is non-zero, or show the text ErrorHandler builds from the throwable. Every subscription is
 * handed to addDisposable.
 */
package com.yf.ymyk.ui.appointment.fragment

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.AppointDoctorListBean
import com.yf.ymyk.bean.AppointmentDeptListBean
import unnamed.AppointmentApi
import unnamed.AppointmentExpertsContract
import unnamed.Consumer2
import unnamed.ErrorHandler
import unnamed.RetryFunction

class AppointmentExpertsPresenter :
    BasePresenter<AppointmentExpertsContract.View>(), AppointmentExpertsContract.Presenter {
    override fun loadDepartments(hospitalId : Int) {
        // Loading is shown only when a view is attached, and results also go through view?.run, so
        // they are dropped if the view has gone.
        view?.showLoading()
        val disposable = api.loadDeptList(hospitalId)
            // 失败后的retry配置
            .retryWhen(RetryFunction())
            .subscribe(Consumer2 { result: HttpResult<AppointmentDeptListBean> ->
                view?.run {
                    hideLoading()
                    //网络请求成功，但是服务器返回错误
                    if (result.errCode != 0) {
                        // A non-zero errCode with a null msg hides the loading dialog but shows no
                        // message.
                        result.msg?.let { showError(it) }
                    } else {
                        //网络请求成功
                        showDeptList(result.data)

                    }
                }
            }, Consumer2 { throwable: Throwable ->
                //网络请求失败
                view?.run {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(throwable))
                }
            })

        addDisposable(disposable)
    }

    /**
     * The fragment sends either a department with a null query or a null department with the
     * search text.
     */
    override fun loadDoctors(hospitalId : Int, deptId: Int?, params: String?) {
        view?.showLoading()
        val disposable = api.loadDoctorList(hospitalId, deptId,params)
            // 失败后的retry配置
            .retryWhen(RetryFunction())
            .subscribe(Consumer2 { result: HttpResult<AppointDoctorListBean> ->
                view?.run {
                    hideLoading()
                    //网络请求成功，但是服务器返回错误
                    if (result.errCode != 0) {
                        result.msg?.let { showError(it) }
                    } else {
                        //网络请求成功
                        showDoctorList(result.data)
                    }
                }
            }, Consumer2 { throwable: Throwable ->
                //网络请求失败
                view?.run {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(throwable))
                }
            })

        addDisposable(disposable)
    }

    /**
     * The API is created on first use and shared by both loads.
     */
    private val api: AppointmentApi by lazy { AppointmentApi() }
}
