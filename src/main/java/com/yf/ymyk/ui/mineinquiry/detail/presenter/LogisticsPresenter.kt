/*
 * Loads one order's logistics record and passes it to the attached view. loadLogistics shows
 * loading and requests LogisticsService. On errors, retryWhen lets RetryFunction decide whether to
 * resubscribe. It then hides loading and shows either the data or a message, and the subscription
 * goes to addDisposable.
 */
package com.yf.ymyk.ui.mineinquiry.detail.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.LogisticsContract
import unnamed.LogisticsService
import unnamed.RetryFunction

class LogisticsPresenter : BasePresenter<LogisticsContract.View>(), LogisticsContract.Presenter {
    private val logisticsService: LogisticsService by lazy { LogisticsService() }


    override fun loadLogistics(orderID: String) {
        view?.showLoading()
        val disposable = logisticsService.getLogistics(orderID)
                .retryWhen(RetryFunction())
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errCode == 0) {
                            showLogistics(it.data)
                        } else {
                            // A nonzero errCode with a null msg hides loading but shows nothing to
                            // the user.
                            it.msg?.let { msg ->
                                showError(msg)
                            }
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(it))
                    }
                })
        addDisposable(disposable)

    }
}
