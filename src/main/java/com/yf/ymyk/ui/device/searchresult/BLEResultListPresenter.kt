/*
 * Sends a device-binding request through an ApiService built on first use, retries as
 * RetryFunction decides, and reports to the view if one is attached. An errCode of 0 passes the
 * data to onDeviceBound; otherwise the server message, or ErrorHandler text on stream errors, is
 * shown.
 */
package com.yf.ymyk.ui.device.searchresult

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ApiService
import unnamed.BLEResultListContract
import unnamed.ErrorHandler
import unnamed.RetryFunction

class BLEResultListPresenter : BasePresenter<BLEResultListContract.View>(), BLEResultListContract.Presenter {
    private val apiServiceLazy = lazy {
        ApiService()
    }

    override fun bindDevice(monitors_platefrom_ID: String, monitors_code: String, monitors_version: String, monitors_name: String, type: Int, deviceType: Int) {
        val disposable = apiService
                .bindDevice(monitors_platefrom_ID, monitors_code, monitors_version, monitors_name, type, deviceType)
                .retryWhen(RetryFunction())
                .subscribe(
                        { result ->
                            view?.run {
                                hideLoading()
                                if (result.errCode == 0) {
                                    onDeviceBound(result.data)
                                } else {
                                    result.msg?.let { showError(it) }
                                }
                            }
                        },
                        {
                            view?.run { hideLoading(); showError(ErrorHandler.toMessage(it)) }
                        }
                )

        addDisposable(disposable)
    }

    /**
     * The delegate is read from apiServiceLazy during construction, so that property must stay
     * declared above this one.
     */
    private val apiService: ApiService by apiServiceLazy
}
