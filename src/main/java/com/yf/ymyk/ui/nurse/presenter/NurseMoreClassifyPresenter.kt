/*
 * Runs a classify search for a query string against MoreClassifyService and shows the matches in
 * the view, through the shared loading, retryWhen(RetryFunction()) and addDisposable flow.
 */
package com.yf.ymyk.ui.nurse.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.MoreClassifyService
import unnamed.RetryFunction
import unnamed.NurseMoreClassifyContract

class NurseMoreClassifyPresenter : BasePresenter<NurseMoreClassifyContract.View>(), NurseMoreClassifyContract.Presenter {

    private val service by lazy { MoreClassifyService() }

    /**
     * Each call starts its own subscription and nothing here cancels an earlier one. With rapid
     * successive queries, results may arrive in the order they complete rather than the order they
     * were asked.
     */
    override fun searchClassify(query: String) {
        view?.showLoading()
        addDisposable(
            service.search(query)
                .retryWhen(RetryFunction())
                .subscribe(
                    { result ->
                        view?.apply {
                            if (result.errCode != 0) {
                                result.msg?.let { showError(it) }
                            } else {
                                showMoreClassify(result.data)
                            }
                            hideLoading()
                        }
                    },
                    { error ->
                        view?.apply {
                            // Errors that RetryFunction does not absorb arrive here, and
                            // ErrorHandler.handle turns the throwable into the value that
                            // showError displays.
                            hideLoading()
                            showError(ErrorHandler.handle(error))
                        }
                    }
                )
        )
    }
}
