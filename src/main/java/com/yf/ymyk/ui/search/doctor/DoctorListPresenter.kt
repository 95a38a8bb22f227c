/*
 * Searches medical staff through a lazily created DoctorService and reports the outcome to the
 * attached view. It shows loading first, retries the request under RetryFunction, then always
 * hides loading. A non-zero errCode shows the server message, zero passes the data to showDoctors,
 * and a thrown error shows the text from ErrorHandler.
 */
package com.yf.ymyk.ui.search.doctor

import com.cynovex.basemvp.base.BasePresenter
import unnamed.DoctorContract
import unnamed.DoctorService
import unnamed.ErrorHandler
import unnamed.RetryFunction

/**
 * 医生列表Presenter
 */
class DoctorListPresenter : BasePresenter<DoctorContract.View>(), DoctorContract.Presenter {
    // 懒加载数据请求模型
    private val service by lazy { DoctorService() }

    /**
     * 获取医生列表
     * @param keyword  搜索关键字，为空时传空字符串
     * @param title_id 职称ID
     * @param deptId   科室ID
     */
    override fun searchDoctors(type: Int, keyword: String?, title_id: ArrayList<Int>, deptId: String?) {
        view?.showLoading()
        // A null keyword is sent as an empty string, while a null deptId becomes the text "null"
        // through Kotlin's toString.
        val disposable = service.getMedicalStaff(type, keyword ?: "", title_id, deptId.toString())
            .retryWhen(RetryFunction())
            .subscribe(
                {
                    view?.apply {
                        hideLoading()
                        // With a non-zero errCode but a null msg, the user sees nothing after
                        // loading is hidden.
                        if (it.errCode != 0) {
                            it.msg?.let {
                                showError(it)
                            }
                        } else { // 请求成功
                            showDoctors(it.data)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.handleError(it))
                    }
                }
            )
        // The subscription is handed to the base presenter together with its other disposables.
        addDisposable(disposable)
    }
}
