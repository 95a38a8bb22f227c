/*
 * Runs the search request for the device search screen and sends the result to the view. The
 * loading indicator is shown first. The call to apiService.search is retried through
 * RetryFunction. Every outcome hides loading, then shows either the list or an error message. The
 * subscription is registered with addDisposable.
 */
package com.yf.ymyk.ui.search.device

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ApiService
import unnamed.DeviceSearchContract
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DeviceSearchPresenter : BasePresenter<DeviceSearchContract.View>(), DeviceSearchContract.Presenter {
    private val apiService: ApiService by lazy { ApiService() }
    override fun search(name: String) {
        // view is nullable, so every callback is skipped when no view is attached.
        view?.showLoading()
        addDisposable(
            apiService.search(name)
                .retryWhen(RetryFunction())
                .subscribe({
                    view?.run {
                        hideLoading()
                        // Any nonzero errCode counts as failure. If msg is null, only the loading
                        // dialog is hidden.
                        if (it.errCode != 0) {
                            it.msg?.run {
                                showError(it.msg)
                            }
                        } else {
                            showList(it.data)
                        }
                    }
                }, {
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.getMessage(it))
                    }
                })
        )
    }


}
