/*
 * Drives the profile-setup screen: it uploads an avatar file and submits the user's basic details
 * through InfoInitialApi, then reports each result to the attached view. Both requests follow the
 * same path: show loading, call the API through retryWhen(RetryFunction()), hide loading on either
 * outcome, then pass result.data on errCode 0 or show an error message otherwise.
 */
package com.yf.ymyk.ui.login.presenter

import com.cynovex.basemvp.base.BasePresenter
import java.io.File
import unnamed.ErrorHandler
import unnamed.InfoInitialApi
import unnamed.InfoInitialContract.InfoInitialPresenterInterface
import unnamed.InfoInitialContract.InfoInitialView
import unnamed.RetryFunction

class InfoInitialPresenter : BasePresenter<InfoInitialView>(), InfoInitialPresenterInterface {

    private val apiLazy = lazy { InfoInitialApi() }
    /**
     * Because api delegates to apiLazy, InfoInitialApi is built on the first request rather than
     * when the presenter is created, and Kotlin's default lazy synchronizes that first build.
     */
    private val api: InfoInitialApi by apiLazy

    override fun uploadImage(file: File) {
        view?.showLoading()

        val disposable = api.uploadAvatar(file)
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.hideLoading()
                    if (result.errCode == 0) {
                        view?.onImageUploaded(result.data)
                    } else {
                        // A nonzero errCode with a null msg only hides the loading indicator. For
                        // example, errCode 3 with msg null shows no error at all.
                        result.msg?.let { view?.showError(it) }
                    }
                },
                { error ->
                    view?.hideLoading()

                    // This callback is reached only by an error that retryWhen passes down once
                    // RetryFunction stops resubscribing. ErrorHandler turns that error into
                    // display text.
                    view?.showError(ErrorHandler.toMessage(error))
                }
            )

        addDisposable(disposable)
    }

    override fun submitInfo(
        name: String,
        sex: Int,
        birthday: String,
        wx: String?,
        height: String,
        weight: String
    ) {
        view?.showLoading()

        val disposable = api.submitUserInfo(name, sex, birthday, wx, height, weight)
            .retryWhen(RetryFunction())
            .subscribe(
                { result ->
                    view?.hideLoading()
                    if (result.errCode == 0) {
                        view?.onInfoSubmitted(result.data)

                    } else {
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
