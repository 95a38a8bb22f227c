/*
 * Loads the device tab list for a DeviceTabContract.View. loadDeviceTabs shows loading and fetches
 * through DeviceTabModel, with RetryFunction driving retries. A result with errCode 0 goes to
 * showTabs and any other code goes to showError. A thrown error is turned into text by
 * ErrorHandler. The subscription is handed to addDisposable, and every callback reaches the view
 * only through view?, so nothing is called when no view is attached.
 */
package com.yf.ymyk.ui.device.tab

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.DeviceTabBean
import io.reactivex.functions.Consumer
import unnamed.DeviceTabContract
import unnamed.DeviceTabModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DeviceTabPresenter : BasePresenter<DeviceTabContract.View>(), DeviceTabContract.Presenter {

    private val model by lazy { DeviceTabModel() }

    override fun loadDeviceTabs() {
        view?.showLoading()
        val disposable = model.fetchTabs()
            .retryWhen(RetryFunction())
            .subscribe(object : Consumer<HttpResult<DeviceTabBean>> {
                override fun accept(result: HttpResult<DeviceTabBean>) {
                    view?.run {
                        dismissLoading()
                        // A null data still goes to showTabs, which ignores it. On a failing
                        // result the message is shown only if it is non-null, so a failure without
                        // msg just hides the loading dialog.
                        if (result.errCode == 0) {
                            showTabs(result.data)
                        } else {
                            if (result.msg != null) {
                                showError(result.msg)
                            }
                        }
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    view?.run {
                        dismissLoading()
                        // Reached once retryWhen stops retrying, so only the final error is
                        // reported.
                        showError(ErrorHandler.handle(t))
                    }
                }
            })
        addDisposable(disposable)
    }

}
