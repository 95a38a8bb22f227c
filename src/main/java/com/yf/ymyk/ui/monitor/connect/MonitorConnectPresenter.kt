/*
 * Sends monitor-binding and record-upload requests through ConnectModel and reports each outcome
 * to the view. Both methods follow the same shape. The request is retried via RetryFunction, an
 * errCode other than 0 shows msg as an error, success hands msg to a method-specific callback, and
 * a thrown error is converted by ErrorHandler. No loading indicator is used.
 */
package com.yf.ymyk.ui.monitor.connect

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import unnamed.ConnectModel
import unnamed.MonitorConnectContract
import unnamed.ErrorHandler
import unnamed.RetryFunction

class MonitorConnectPresenter : BasePresenter<MonitorConnectContract.View>(), MonitorConnectContract.Presenter {

    private val model by lazy { ConnectModel() }

    override fun connectMonitor(bodyJson: String) {
        val disposable = model.bindMonitor(bodyJson)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<Any?> ->
                mView?.apply {
                    if (result.errCode != 0) {
                        result.msg?.let {
                            showError(it)
                        }
                    } else {
                        // On success the server's msg is passed instead of data, so a null msg
                        // reaches showConnectResult as null.
                        showConnectResult(result.msg)
                    }
                }
            }, { e: Throwable ->
                mView?.apply {
                    showError(ErrorHandler.handle(e))
                }
            })
        addDisposable(disposable)
    }

    override fun uploadRecord(monitors_ID: String, timeType: Int, record_data: String) {
        val disposable = model.uploadRecord(monitors_ID, timeType, record_data)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<Any?> ->
                mView?.apply {
                    if (result.errCode != 0) {
                        result.msg?.let {
                            showError(it)
                        }
                    } else {
                        // As in connectMonitor, success forwards msg rather than data.
                        showRecordResult(result.msg)
                    }
                }
            }, { e: Throwable ->
                mView?.apply {
                    showError(ErrorHandler.handle(e))
                }
            })
        addDisposable(disposable)
    }

}
