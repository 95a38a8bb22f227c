/*
 * Fetches the patient list, bind list and user list for the monitor screen through a MonitorModel
 * that MonitorModelFactory creates lazily on first use. All three methods follow one shape. Each
 * shows loading and runs the model call with RetryFunction deciding whether to resubscribe. It
 * registers the subscription through addDisposable, then hides loading and passes the outcome to
 * the view.
 */
package com.yf.ymyk.ui.main.monitor

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.MonitorContract
import unnamed.MonitorModel
import unnamed.RetryFunction

class MonitorPresenter : BasePresenter<MonitorContract.View>(), MonitorContract.Presenter {
    /**
     * Kotlin's default lazy is synchronized, so the model is created only once even if two calls
     * race.
     */
    private val modelLazy by lazy(MonitorModelFactory)
    override fun getPatientList(user_ID: String) {
        view?.showLoading()
        addDisposable(
            model.fetchPatientList(user_ID)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let {
                        it.hideLoading()
                        // A response counts as success only when errCode is 0. Any other code, for
                        // example 5, shows msg as a toast, and a null msg shows nothing.
                        when {
                            result.errCode == 0 -> it.showPatientList(result.data)
                            else -> result.msg?.let(it::showToast)
                        }
                    }
                }, { t ->
                    view?.let {
                        it.hideLoading()
                        it.showToast(ErrorHandler.handle(t))
                    }
                })
        )
    }

    override fun getBindList(type: String) {
        view?.showLoading()
        addDisposable(
            model.fetchBindList(type)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let {
                        it.hideLoading()
                        when {
                            result.errCode == 0 -> it.showBindList(result.data)
                            else -> result.msg?.let(it::showToast)
                        }
                    }
                }, { t ->
                    view?.let {
                        it.hideLoading()
                        it.showToast(ErrorHandler.handle(t))
                    }
                })
        )
    }

    override fun getUserList() {
        view?.showLoading()
        addDisposable(
            model.fetchUserList()
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let {
                        it.hideLoading()
                        when {
                            result.errCode == 0 -> it.showUserList(result.data)
                            else -> result.msg?.let(it::showToast)
                        }
                    }
                }, { t ->
                    view?.let {
                        it.hideLoading()
                        it.showToast(ErrorHandler.handle(t))
                    }
                })
        )
    }

    private val model: MonitorModel
        get() = modelLazy
}
