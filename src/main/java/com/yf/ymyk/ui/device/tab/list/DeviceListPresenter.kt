/*
 * Sends an add-monitor request through the lazily created model and passes the outcome to the
 * attached view. The loading indicator is hidden on both the success and the error path, and
 * RetryFunction decides whether failed attempts are retried.
 */
package com.yf.ymyk.ui.device.tab.list

import com.cynovex.basemvp.base.BasePresenter
import unnamed.DeviceListContract
import unnamed.DeviceListModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DeviceListPresenter : BasePresenter<DeviceListContract.View>(), DeviceListContract.Presenter {

    private val model by lazy { DeviceListModel() }

    override fun addMonitor(type: Int, name: String) {
        view?.showLoading()
        val disposable = model.addMonitor(type, name)
            .retryWhen(RetryFunction())
            .subscribe({
                view?.apply {
                    hideLoading()
                    // Only errCode 0 counts as success; any other code shows the server message,
                    // or shows nothing when msg is null.
                    if (it.errCode == 0) {
                        addMonitorSuccess(it.data)
                    } else it.msg?.let { msg -> showError(msg) }
                }
            }, {
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(it))
                }
            })
        // The subscription is handed to the base presenter rather than kept here.
        addDisposable(disposable)
    }

}
