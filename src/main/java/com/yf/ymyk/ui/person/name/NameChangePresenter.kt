/*
 * Sends a name change through NameChangeApi with retries driven by RetryFunction and routes the
 * outcome to the attached view. Every path first hides the loading indicator. The subscription is
 * registered with addDisposable so the base presenter owns its lifetime.
 */
package com.yf.ymyk.ui.person.name

import com.cynovex.basemvp.base.BasePresenter

import unnamed.ErrorHandler
import unnamed.NameChangeApi
import unnamed.NameChangeContract
import unnamed.RetryFunction

class NameChangePresenter : BasePresenter<NameChangeContract.View>(),
        NameChangeContract.Presenter {
    private val api: NameChangeApi by lazy { NameChangeApi() }

    override fun changeName(name: String) {
        view?.showLoading()
        val disposable = api.changeName(name)
                .retryWhen(RetryFunction())
                .subscribe(
                        { t ->
                            view?.run {
                                hideLoading()
                                // A non-zero errCode counts as failure. If msg is null as well,
                                // the view only hides loading and shows nothing.
                                if (t.errCode!=0) {
                                    t.msg?.let {
                                        showError(t.msg)
                                    }
                                } else {
                                    onNameSaved(t.msg)
                                }
                            }

                        }, { t ->
                    view?.run {
                        hideLoading()
                        // Stream errors that remain after retries are turned into display text by
                        // ErrorHandler.
                        showError(ErrorHandler.handle(t))
                    }
                })
        addDisposable(disposable)
    }

}
