/*
 * Carries the step screen's server calls. Each method sends one ApiService request, retries
 * through RetryFunction and forwards the outcome to the attached MonitorStepContract.View. A reply
 * with errCode 0 goes to the matching view method (showChart, showStepData, showCalendar or
 * onStepUploaded); a nonzero errCode shows its msg, and a thrown error becomes text through
 * ErrorHandler. Each subscription is handed to addDisposable. Every view call uses the nullable
 * view, so it is skipped while no view is attached.
 */
package com.yf.ymyk.ui.monitor.step

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.PatientCalendarBean
import com.yf.ymyk.bean.PatientListChartsBean
import com.yf.ymyk.bean.PatientStepBean
import unnamed.ApiService
import unnamed.ErrorHandler
import unnamed.MonitorStepContract
import unnamed.RetryFunction

/**
 * MonitorStepPresenter类 - 实现MonitorStepContract.Presenter接口的类，负责处理运动检测相关操作。
 */
class MonitorStepPresenter : BasePresenter<MonitorStepContract.View>(), MonitorStepContract.Presenter {

    private val mApiService by lazy {
        ApiService()
    }

    // 获取曲线图表数据。
    // monitors_id：检测ID，user_ID：用户ID，type：检测类型，record_date：记录日期
    override fun getChartList(monitors_id: String, user_ID: String, type: String, record_date: String) {
        // The loading dialog is hidden at the start of both the success and error callbacks;
        // retries happen before either runs, so it stays up across them.
        view?.showLoading()
        val disposable = mApiService.fetchChartList(monitors_id, user_ID, type, record_date)
            .retryWhen(RetryFunction())
            .subscribe({ baseModel: HttpResult<PatientListChartsBean> ->
                view?.hideLoading()
                if (baseModel.errCode != 0) {
                    // A nonzero errCode with a null msg shows nothing; only the dialog is hidden.
                    baseModel.msg?.let { view?.showError(it) }
                } else {
                    // data may be null, in which case showChart shows the not-measured text.
                    view?.showChart(baseModel.data)
                }
            }, {
                view?.hideLoading()
                view?.showError(ErrorHandler.getErrorMessage(it))
            }) // 异常处理
        addDisposable(disposable)
    }

    // 提交步数。
    // monitors_id：检测ID，user_ID：用户ID，record_date：日期，steps：步数
    override fun uploadSteps(monitors_id: String, user_ID: String, record_date: String, steps: String) {
        view?.showLoading()
        // Called for every chart point the activity shows, so several of these can run at once;
        // each reply replaces the step summary when it arrives.
        val disposable = mApiService.submitSteps(monitors_id, user_ID, record_date, steps)
            .retryWhen(RetryFunction())
            .subscribe({ baseModel: HttpResult<PatientStepBean> ->
                view?.hideLoading()
                if (baseModel.errCode != 0) {
                    baseModel.msg?.let { view?.showError(it) }
                } else {
                    view?.showStepData(baseModel.data)
                }
            }, {
                view?.hideLoading()
                view?.showError(ErrorHandler.getErrorMessage(it))
            }) // 异常处理
        addDisposable(disposable)
    }

    // 获取日历数据
    override fun getCalendar(monitors_id: String, user_ID: String, type: String, record_date: String) {
        view?.showLoading()
        // record_date is today's date from the activity, and the reply fills the calendar dialog's
        // marks.
        val disposable = mApiService.fetchCalendar(monitors_id, user_ID, type, record_date)
            .retryWhen(RetryFunction())
            .subscribe({ baseModel: HttpResult<PatientCalendarBean> ->
                view?.hideLoading()
                if (baseModel.errCode != 0) {
                    baseModel.msg?.let { view?.showError(it) }
                } else {
                    view?.showCalendar(baseModel.data)
                }
            }, {
                view?.hideLoading()
                view?.showError(ErrorHandler.getErrorMessage(it))
            }) // 异常处理
        addDisposable(disposable)
    }

    // 提交手环运动步数。
    // monitors_ID：检测ID，exerciseType：监测类型，record_data：步数
    override fun uploadStepCount(
        monitors_ID: String, exerciseType: Int , record_data: String
    ) {
        // Unlike the other three calls, this one neither shows nor hides the loading dialog, so
        // bracelet step changes never open it.
        val disposable = mApiService.saveStepCount(monitors_ID, exerciseType, record_data)
            .retryWhen(RetryFunction())
            .subscribe({ baseModel: HttpResult<Any> ->
                if (baseModel.errCode != 0) {
                    baseModel.msg?.let { view?.showError(it) }
                } else {
                    // Passes the reply's msg, which the activity ignores in favour of its own
                    // stepCount.
                    view?.onStepUploaded(baseModel.msg)
                }

            }, {
                // Errors are still shown as toasts even though no loading dialog was opened.
                view?.showError(ErrorHandler.getErrorMessage(it))
            }) // 异常处理
        addDisposable(disposable)
    }

}
