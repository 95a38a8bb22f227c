/*
 * Fetches one page of the nurse list from NurseListService and hands it to the view, using the
 * same show-loading, retry, subscribe and addDisposable sequence as the other presenters in this
 * package.
 */
package com.yf.ymyk.ui.nurse.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.NurseListService
import unnamed.RetryFunction
import unnamed.NurseListContract

class NurseListPresenter : BasePresenter<NurseListContract.View>(), NurseListContract.Presenter {

    private val service by lazy { NurseListService() }

    /**
     * page is passed to the service unchanged, with no range check here.
     */
    override fun loadNurseList(page: Int) {
        view?.showLoading()
        addDisposable(
            service.getNurseList(page)
                .retryWhen(RetryFunction())
                .subscribe(
                    { result ->
                        view?.apply {
                            // Unlike the home-data presenter, this one delivers the outcome before
                            // calling hideLoading. A nonzero errCode with a null msg only clears
                            // the loading state.
                            if (result.errCode != 0) {
                                result.msg?.let { showError(it) }
                            } else {
                                showNurseList(result.data)
                            }
                            hideLoading()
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
