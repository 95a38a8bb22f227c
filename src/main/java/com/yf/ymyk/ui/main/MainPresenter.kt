/*
 * Asks the server whether an app update exists and passes the outcome to MainView. The call shows
 * loading, retries through RetryFunction and hides loading either way. It then hands result.data
 * to onUpdateChecked on errCode 0, or shows msg or an ErrorHandler message otherwise.
 */
package com.yf.ymyk.ui.main

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.MainApi
import unnamed.MainContract.MainPresenterInterface
import unnamed.MainContract.MainView
import unnamed.RetryFunction

class MainPresenter : BasePresenter<MainView>(), MainPresenterInterface {

    private val apiLazy = lazy { MainApi() }
    private val api: MainApi by apiLazy

    override fun checkUpdate() {
        view?.showLoading()

        val disposable = api.checkUpdate()
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.hideLoading()
                    if (result.errCode == 0) {
                        view?.onUpdateChecked(result.data)
                    } else {
                        // When msg is null, a failed check only hides the loading indicator.
                        result.msg?.let { view?.showError(it) }
                    }
                },
                { error ->
                    view?.hideLoading()

                    view?.showError(ErrorHandler.toMessage(error))
                }
            )

        addDisposable(disposable)
    }
}
