/*
 * Backs the recovery service screens with four independent loads: top data for a user, home data,
 * a patient bind list filtered by type, and a patient user list. Each one shows the loader, calls
 * the model with RetryFunction retries, and hides the loader on a response or error. A zero
 * errCode routes the data to its own view method; otherwise the message, or an ErrorHandler text
 * for stream errors, goes to showError. All four share the view's loading indicator, so
 * overlapping calls are hidden by whichever finishes first.
 */
package com.yf.ymyk.ui.recovery.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.ui.recovery.model.RecoveryServiceModel
import unnamed.ErrorHandler
import unnamed.RecoveryServiceContract
import unnamed.RetryFunction

class RecoveryServicePresenter : BasePresenter<RecoveryServiceContract.View>(), RecoveryServiceContract.Presenter {
    /**
     * Instantiated lazily from the factory object, so a presenter that never loads anything
     * creates no model.
     */
    private val model: RecoveryServiceModel by lazy(RecoveryServiceModelFactory)

    /**
     * Results arriving after the view is detached, when mView is null, are dropped without
     * touching any state.
     */
    override fun loadTopData(user_id: String) {
        mView?.showLoading()
        addDisposable(model.getTopData(user_id)
            .retryWhen(RetryFunction())
            .subscribe({
                mView?.let { view ->
                    view.hideLoading()
                    // The response type is checked only through errCode; for example, errCode 1
                    // with msg null hides the loader and shows nothing else.
                    if (it.errCode != 0) {
                        it.msg?.let { msg -> view.showError(msg) }
                    } else {
                        view.showTopData(it.data)
                    }
                }
            }, { e ->
                mView?.let {
                    it.hideLoading()
                    it.showError(ErrorHandler.toMessage(e))
                }
            }))
    }

    /**
     * Takes no arguments; the model decides what home data to request.
     */
    override fun loadHomeData() {
        mView?.showLoading()
        addDisposable(model.getHomeData()
                .retryWhen(RetryFunction())
                .subscribe({
                    mView?.let { view ->
                        view.hideLoading()
                        if (it.errCode != 0) {
                            it.msg?.let { msg -> view.showError(msg) }
                        } else {
                            view.showHomeData(it.data)
                        }
                    }
                }, { e ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.toMessage(e))
                    }
                }))
    }

    /**
     * The type string is forwarded to the model unchanged to choose which bind list is fetched.
     */
    override fun loadPatientBindList(type: String) {
        mView?.showLoading()
        addDisposable(model.patientBindList(type)
                .retryWhen(RetryFunction())
                .subscribe({
                    mView?.let { view ->
                        view.hideLoading()
                        if (it.errCode != 0) {
                            it.msg?.let { msg -> view.showError(msg) }
                        } else {
                            // Receives the response's data as is, with no null or empty check
                            // here.
                            view.showPatientBindList(it.data)
                        }
                    }
                }, { e ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.toMessage(e))
                    }
                }))
    }

    /**
     * Same flow as the other loads, with showPatientUserList receiving the data on success.
     */
    override fun loadPatientUserList() {
        mView?.showLoading()
        addDisposable(model.patientUserList()
                .retryWhen(RetryFunction())
                .subscribe({
                    mView?.let { view ->
                        view.hideLoading()
                        if (it.errCode != 0) {
                            it.msg?.let { msg -> view.showError(msg) }
                        } else {
                            view.showPatientUserList(it.data)
                        }
                    }
                }, { e ->
                    mView?.let {
                        // Hidden before the error is shown, so the message does not sit behind an
                        // active loader.
                        it.hideLoading()
                        it.showError(ErrorHandler.toMessage(e))
                    }
                }))
    }
}
