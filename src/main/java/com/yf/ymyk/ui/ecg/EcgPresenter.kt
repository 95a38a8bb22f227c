/*
 * Loads the ECG index and the patient bind list from EcgModel for the attached view. Both methods
 * follow one path: show loading, retry through RetryFunction, hide loading on every outcome, then
 * either show the msg for a nonzero errCode or pass the data to the view's callback. Stream errors
 * are turned into text by ErrorHandler, and each subscription goes through addDisposable.
 */
package com.yf.ymyk.ui.ecg

import com.cynovex.basemvp.base.BasePresenter

import unnamed.EcgContract
import unnamed.EcgModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class EcgPresenter : BasePresenter<EcgContract.View>(), EcgContract.Presenter {

    private val model by lazy { EcgModel() }

    override fun getEcgIndex() {
        getView()?.showLoading()
        val d = model.getEcgIndex()
            .retryWhen(RetryFunction())
            .subscribe({
                val t = getView()
                t?.hideLoading()
                if (it.errCode != 0) {
                    // If msg is null, the error is not shown.
                    it.msg?.let { it1 -> t?.showError(it1) }
                } else {
                    t?.onEcgIndex(it.data)
                }
            }, {
                val t = getView()
                t?.hideLoading()
                t?.showError(ErrorHandler.handle(it))
            })
        addDisposable(d)
    }

    /**
     * type is handed to the model unchanged.
     */
    override fun getPatientBindList(type: String) {
        getView()?.showLoading()

        val d = model.getPatientBindList(type)
            .retryWhen(RetryFunction())
            .subscribe({
                val t = getView()
                t?.hideLoading()
                if (it.errCode != 0) {
                    it.msg?.let { it1 -> t?.showError(it1) }
                } else {
                    t?.onPatientBindList(it.data)
                }
            }, {
                val t = getView()
                t?.hideLoading()
                t?.showError(ErrorHandler.handle(it))
            })

        addDisposable(d)

    }

}
