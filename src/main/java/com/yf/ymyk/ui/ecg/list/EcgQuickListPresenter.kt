/*
 * Fetches one page of ECG records and reports the outcome to the attached view. loadList calls
 * startLoading, subscribes to the API call with RetryFunction retries, and calls finishLoading
 * before either showList (errCode 0) or showError. The subscription goes to addDisposable, and
 * every view call is skipped if no view is attached.
 */
package com.yf.ymyk.ui.ecg.list

import com.cynovex.basemvp.base.BasePresenter
import unnamed.EcgQuickListApi
import unnamed.EcgQuickListContract
import unnamed.ErrorHandler
import unnamed.RetryFunction

class EcgQuickListPresenter : BasePresenter<EcgQuickListContract.View>(),
    EcgQuickListContract.Presenter {
    private val api by lazy {
        EcgQuickListApi()
    }

    override fun loadList(pageIndex: Int, pageSize: Int) {
        view?.startLoading()
        val us =
            api.loadList(pageIndex, pageSize).retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.apply {
                        finishLoading()
                        // A non-zero errCode with a null msg shows nothing and leaves the list as
                        // it was.
                        if (result.errCode != 0) {
                            result.msg?.let { showError(it) }
                        } else {
                            showList(result.data)
                        }
                    }
                }, { e ->
                    view?.apply {
                        finishLoading()
                        showError(ErrorHandler.toMessage(e))
                    }
                })
        addDisposable(us)
    }

}
