/*
 * Fetches ECG detail and patient-bind lists through a lazily built model and passes each result to
 * the attached view. Both load methods follow the same path: show loading, run the request with
 * RetryFunction as its retry policy, then hide loading and either show the payload or show a
 * message. A nonzero errCode counts as a failure, and a thrown error is turned into text by
 * ErrorHandler. Each subscription is handed to addDisposable so the base presenter can track it.
 */
package com.yf.ymyk.ui.ecg.detail

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.EcgDetailBean
import com.yf.ymyk.bean.PatientBindListBean
import io.reactivex.functions.Consumer
import unnamed.EcgDetailContract
import unnamed.EcgDetailModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class EcgDetailPresenter : BasePresenter<EcgDetailContract.View>(), EcgDetailContract.Presenter {

    /**
     * The model is created on first access through model, not when the presenter is constructed.
     */
    private val modelLazy = lazy { EcgDetailModel() }
    private val model by modelLazy

    /**
     * subId and extra are passed to the model unchanged, and view is read with ?. in every
     * callback, so a result that arrives while no view is attached is silently dropped.
     */
    override fun loadEcgDetail(id: Int, subId: Int?, extra: String?) {
        view?.showLoading()
        model.getEcgDetail(id, subId, extra).retryWhen(RetryFunction()).subscribe(object : Consumer<HttpResult<EcgDetailBean>> {
            override fun accept(t: HttpResult<EcgDetailBean>) {
                view?.apply {
                    hideLoading()
                    // An errCode of 0 means success; with any other code and a null msg, loading
                    // is hidden and nothing else is shown.
                    if (t.errCode != 0) {
                        t.msg?.let { showMessage(it) }
                    } else {
                        showEcgDetail(t.data)
                    }
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                view?.apply {
                    hideLoading()
                    showMessage(ErrorHandler.parse(t))
                }
            }
        }).run { addDisposable(this) }
    }
    override fun loadPatientBindList(type: String) {
        view?.showLoading()
        // Same flow as loadEcgDetail, with the type string passed straight to the model and a
        // successful result sent to showPatientBindList.
        model.getPatientBindList(type).retryWhen(RetryFunction()).subscribe(object : Consumer<HttpResult<PatientBindListBean>> {
            override fun accept(t: HttpResult<PatientBindListBean>) {
                view?.apply {
                    hideLoading()
                    if (t.errCode != 0) {
                        t.msg?.let { showMessage(it) }
                    } else {
                        showPatientBindList(t.data)
                    }
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                view?.apply {
                    hideLoading()
                    showMessage(ErrorHandler.parse(t))
                }
            }
        }).run { addDisposable(this) }
    }
}
