/*
 * Drives the device detail screen with RxJava. Each call shows loading, queries the model and
 * retries through RetryFunction, then hides loading and sends the outcome to the view. A non-zero
 * errCode counts as a failure and its message is shown, while zero passes the data on. A thrown
 * error is turned into text by ErrorHandler. Each subscription is registered with addDisposable.
 */
package com.yf.ymyk.ui.device.detail

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.DeviceBindBean
import com.yf.ymyk.bean.MonitorDetailBean
import unnamed.DeviceDetailContract
import unnamed.DeviceDetailModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DeviceDetailPresenter : BasePresenter<DeviceDetailContract.View>(), DeviceDetailContract.Presenter {
    private val model: DeviceDetailModel by lazy { DeviceDetailModel() }

    override fun loadDetail(id: String) {
        view?.showLoading()
        val disposable = model.getMonitorDetail(id)
                .retryWhen(RetryFunction())
                .subscribe({ result: HttpResult<MonitorDetailBean> ->
                    view?.run {
                        hideLoading()
                        if (result.errCode != 0) {
                            // When errCode is non-zero but msg is null, loading is hidden and
                            // nothing else is shown.
                            result.msg?.run {
                                showError(result.msg)
                            }
                        } else {
                            showDetail(result.data)
                        }
                    }
                }, { t: Throwable ->
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.errorMessage(t))
                    }
                })
        addDisposable(disposable)
    }

    override fun unbindDevice(page: Int, type: Int, monitors_relation_ID: String) {
        view?.showLoading()
        // Uses the same flow as loadDetail, but success goes to onBindSuccess with the
        // DeviceBindBean.
        val disposable = model.unbind(page, type, monitors_relation_ID)
                .retryWhen(RetryFunction())
                .subscribe({ result: HttpResult<DeviceBindBean> ->
                    view?.run {
                        hideLoading()
                        // A non-zero errCode keeps the screen open, and the server message is
                        // shown when there is one.
                        if (result.errCode != 0) {
                            result.msg?.run {
                                showError(result.msg)
                            }
                        } else {
                            onBindSuccess(result.data)
                        }
                    }
                }, { t: Throwable ->
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.errorMessage(t))
                    }
                })
        addDisposable(disposable)
    }
}
