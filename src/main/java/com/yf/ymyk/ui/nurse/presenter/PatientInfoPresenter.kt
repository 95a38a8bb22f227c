/*
 * Submits a patient's name, ID card number, phone and title for an appointment patient to
 * PatientInfoService and reports the outcome to the view. The request follows the same loading,
 * retryWhen(RetryFunction()) and addDisposable sequence as the read presenters.
 */
package com.yf.ymyk.ui.nurse.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.PatientInfoService
import unnamed.RetryFunction
import unnamed.PatientInfoContract

class PatientInfoPresenter : BasePresenter<PatientInfoContract.View>(), PatientInfoContract.Presenter {

    private val service by lazy { PatientInfoService() }

    /**
     * All five values are forwarded to the service as given, with no validation here.
     */
    override fun submitPatientInfo(
        appointment_patient_id: String,
        patient_name: String,
        patient_idcard: String,
        patient_phone: String,
        patient_title: String
    ) {
        view?.showLoading()
        addDisposable(
            service.submit(appointment_patient_id, patient_name, patient_idcard, patient_phone, patient_title)
                .retryWhen(RetryFunction())
                .subscribe(
                    { result ->
                        view?.apply {
                            if (result.errCode != 0) {
                                result.msg?.let { showError(it) }
                            } else {
                                // On success the view receives the server's msg rather than a data
                                // payload, and that msg may be null.
                                showSubmitResult(result.msg)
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
