/*
 * Loads two separate payloads for the nurse home screen from HomeDataService and passes each one
 * to the attached view. Each load method shows the loading indicator, subscribes to a service
 * stream that has RetryFunction applied through retryWhen, and registers the subscription with
 * addDisposable. Both methods use the same loading indicator, so when both run at once, the first
 * to finish hides it while the other is still pending.
 */
package com.yf.ymyk.ui.nurse.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.HomeDataService
import unnamed.RetryFunction
import unnamed.NurseHomeDataContract

class NurseHomeDataPresenter : BasePresenter<NurseHomeDataContract.View>(), NurseHomeDataContract.Presenter {

    /**
     * Created on the first load call, not when the presenter is built.
     */
    private val service by lazy { HomeDataService() }

    override fun loadHomeData() {
        view?.showLoading()
        addDisposable(
            service.getHomeData()
                .retryWhen(RetryFunction())
                .subscribe(
                    { result ->
                        view?.apply {
                            hideLoading()
                            // Any errCode other than 0, for example 1, counts as failure. The view
                            // shows msg if it is non-null; with a null msg the view only loses its
                            // spinner.
                            if (result.errCode != 0) {
                                result.msg?.let { showError(it) }
                            } else {
                                showHomeData(result.data)
                            }
                        }
                    },
                    { error ->
                        view?.apply {
                            hideLoading()
                            showError(ErrorHandler.handle(error))
                        }
                    }
                )
        )
    }

    override fun loadHomeLabels() {
        view?.showLoading()
        addDisposable(
            service.getHomeLabels()
                .retryWhen(RetryFunction())
                .subscribe(
                    { result ->
                        view?.apply {
                            hideLoading()
                            if (result.errCode != 0) {
                                result.msg?.let { showError(it) }
                            } else {
                                showHomeLabels(result.data)
                            }
                        }
                    },
                    { error ->
                        view?.apply {
                            hideLoading()
                            showError(ErrorHandler.handle(error))
                        }
                    }
                )
        )
    }
}
