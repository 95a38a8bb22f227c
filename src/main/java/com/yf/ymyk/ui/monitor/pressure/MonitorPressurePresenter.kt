/*
 * Loads a patient's heart-rate maximum, warnings, charts, bound list and calendar through
 * PressureModel and hands each reply to a matching view callback. Every method retries through
 * RetryFunction and splits the reply the same way. errCode 0 passes the possibly null data to the
 * view, any other code shows msg if it is present, and a thrown error becomes a message via
 * ErrorHandler. loadCharts, loadBindList and loadCalendar also show a loading indicator and hide
 * it in both handlers. Each subscription is passed to addDisposable.
 */
package com.yf.ymyk.ui.monitor.pressure

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.PatientBindListBean
import com.yf.ymyk.bean.PatientCalendarBean
import com.yf.ymyk.bean.PatientHRMaxBean
import com.yf.ymyk.bean.PatientListChartsBean
import com.yf.ymyk.bean.PatientListWarningBean
import unnamed.ErrorHandler
import unnamed.MonitorPressureContract
import unnamed.PressureModel
import unnamed.RetryFunction

class MonitorPressurePresenter : BasePresenter<MonitorPressureContract.View>(), MonitorPressureContract.Presenter {

    /**
     * Created on first use by any of the five load methods, then shared by all of them.
     */
    private val model by lazy { PressureModel() }

    /**
     * The arguments go to the model unchanged. With errCode 0, showHeartRateMax can receive null
     * because data is declared nullable.
     */
    override fun loadHeartRateMax(monitors_id: String, user_ID: String, record_date: String) {
        val disposable = model.fetchHeartRateMax(monitors_id, user_ID, record_date)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<PatientHRMaxBean?> ->
                mView?.apply {
                    // For example, errCode 1 with msg set leads to showError(msg), while errCode 1
                    // with a null msg leads to no view call at all.
                    if (result.errCode != 0) {
                        result.msg?.let {
                            showError(it)
                        }
                    } else {
                        showHeartRateMax(result.data)
                    }
                }
            }, { e: Throwable ->
                mView?.apply {
                    showError(ErrorHandler.handle(e))
                }
            })
        addDisposable(disposable)
    }

    /**
     * Follows the same flow as loadHeartRateMax, with no loading indicator.
     */
    override fun loadWarnings(monitors_id: String, user_ID: String, type: String) {
        val disposable = model.fetchWarnings(monitors_id, user_ID, type)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<PatientListWarningBean?> ->
                mView?.apply {
                    if (result.errCode != 0) {
                        result.msg?.let {
                            showError(it)
                        }
                    } else {
                        showWarnings(result.data)
                    }
                }
            }, { e: Throwable ->
                mView?.apply {
                    showError(ErrorHandler.handle(e))
                }
            })
        addDisposable(disposable)
    }

    override fun loadCharts(monitors_id: String, user_ID: String, type: String, record_date: String) {
        // Paired with hideLoading at the top of both handlers, so the indicator clears on success,
        // on an error code, or on a stream failure.
        mView?.showLoading()
        val disposable = model.fetchCharts(monitors_id, user_ID, type, record_date)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<PatientListChartsBean?> ->
                mView?.apply {
                    hideLoading()
                    if (result.errCode != 0) {
                        result.msg?.let {
                            showError(it)
                        }
                    } else {
                        showCharts(result.data)
                    }

                }
            }, { e: Throwable ->
                mView?.apply {
                    // Hidden before the message is shown, matching the order used in the success
                    // handler.
                    hideLoading()
                    showError(ErrorHandler.handle(e))
                }
            })
        addDisposable(disposable)
    }

    /**
     * Takes only a type filter and names no monitor or user.
     */
    override fun loadBindList(type: String) {
        mView?.showLoading()
        val disposable = model.fetchBindList(type)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<PatientBindListBean?> ->
                mView?.apply {
                    hideLoading()
                    if (result.errCode != 0) {
                        result.msg?.let {
                            showError(it)
                        }
                    } else {
                        showBindList(result.data)
                    }
                }
            }, { e: Throwable ->
                mView?.apply {
                    hideLoading()
                    showError(ErrorHandler.handle(e))
                }
            })
        addDisposable(disposable)
    }

    /**
     * Takes the same arguments as loadCharts and uses the same loading pairing, but sends its
     * result to showCalendar.
     */
    override fun loadCalendar(monitors_id: String, user_ID: String, type: String, record_date: String) {
        mView?.showLoading()
        val disposable = model.fetchCalendar(monitors_id, user_ID, type, record_date)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<PatientCalendarBean?> ->
                mView?.apply {
                    hideLoading()
                    if (result.errCode != 0) {
                        result.msg?.let {
                            showError(it)
                        }
                    } else {
                        showCalendar(result.data)
                    }

                }
            }, { e: Throwable ->
                mView?.apply {
                    hideLoading()
                    showError(ErrorHandler.handle(e))
                }
            })
        addDisposable(disposable)
    }

}
