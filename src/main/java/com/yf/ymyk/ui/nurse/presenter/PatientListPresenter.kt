/*
 * Fetches the patient list from PatientListService, with no paging or filter arguments, and shows
 * it in the view using the shared loading, RetryFunction retry and addDisposable flow.
 */
package com.yf.ymyk.ui.nurse.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.PatientListService
import unnamed.RetryFunction
import unnamed.PatientListContract

class PatientListPresenter : BasePresenter<PatientListContract.View>(), PatientListContract.Presenter {

    /**
     * Built lazily on the first loadPatientList call.
     */
    private val service by lazy { PatientListService() }

    override fun loadPatientList() {
        view?.showLoading()
        addDisposable(
            service.getPatientList()
                .retryWhen(RetryFunction())
                .subscribe(
                    { result ->
                        view?.apply {
                            // A nonzero errCode shows msg if it is present. In either branch
                            // hideLoading runs afterwards, as long as a view is attached.
                            if (result.errCode != 0) {
                                result.msg?.let { showError(it) }
                            } else {
                                showPatientList(result.data)
                            }
                            hideLoading()
                        }
                    },
                    { error ->
                        view?.apply {
                            hideLoading()
                            showError(ErrorHandler.handle(error))
                        }
                    }
                )
        )
    }
}
