/*
 * Bridges the score screen and ApiService through three requests: calendar days, chart points and
 * a score upload. Each request shows the loader, retries through RetryFunction, then hides the
 * loader and passes the data on when errCode is 0, or the message otherwise. Failures after
 * retrying reach showError as text from ErrorHandler. Each callback goes through view?.let, so a
 * detached view receives nothing, and each subscription is handed to addDisposable.
 */
package com.yf.ymyk.ui.monitor.score

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ApiService
import unnamed.ErrorHandler
import unnamed.MonitorScoreContract
import unnamed.RetryFunction

class MonitorScorePresenter: BasePresenter<MonitorScoreContract.View>(), MonitorScoreContract.Presenter {
    /**
     * Created on the first request.
     */
    private val apiService: ApiService by lazy{ ApiService() }

    /**
     * The result goes to showCalendar.
     */
    override fun loadCalendar(monitorsId: String, userId: String, type: String, recordDate: String) {
        view?.showLoading()
        val d = apiService.getCalendar(monitorsId, userId, type, recordDate)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let {
                        it.hideLoading()
                        // Only errCode 0 counts as success; a failed result with a null msg shows
                        // nothing, though the loader is still hidden.
                        if (result.errCode == 0) {
                            it.showCalendar(result.data)
                        } else {
                            result.msg?.let { msg -> it.showError(msg) }
                        }
                    }
                }, { e ->
                    view?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.handle(e))
                    }
                })
        addDisposable(d)
    }

    /**
     * Takes the JSON string built by the activity; the reply goes to showScores.
     */
    override fun uploadScores(jsonStr: String) {
        view?.showLoading()
        val d = apiService.uploadScores(jsonStr)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let {
                        it.hideLoading()
                        if (result.errCode == 0) {
                            it.showScores(result.data)
                        } else {
                            result.msg?.let { msg -> it.showError(msg) }
                        }
                    }
                }, { e ->
                    view?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.handle(e))
                    }
                })
        addDisposable(d)
    }

    /**
     * score is forwarded unchanged; the reply goes to showChart.
     */
    override fun loadCharts(monitorsId: String, userId: String, type: String, recordDate: String, score:String) {
        view?.showLoading()
        val d = apiService.getCharts(monitorsId, userId, type, recordDate, score)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let {
                        it.hideLoading()
                        if (result.errCode == 0) {
                            it.showChart(result.data)
                        } else {
                            result.msg?.let { msg -> it.showError(msg) }
                        }
                    }
                }, { e ->
                    view?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.handle(e))
                    }
                })
        addDisposable(d)
    }
}
