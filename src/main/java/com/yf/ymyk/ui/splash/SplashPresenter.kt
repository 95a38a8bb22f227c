/*
 * Fetches the festival image for a category and passes the outcome to the attached
 * SplashContract.View. loadFestivalImage shows loading and subscribes to the API call, with
 * RetryFunction governing retries. It hides loading on either outcome and routes to
 * handleFestivalImage or onLoadError. The subscription is registered with the base presenter
 * through addDisposable.
 */
package com.yf.ymyk.ui.splash

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ApiService
import unnamed.RetryFunction
import unnamed.SplashContract

class SplashPresenter : BasePresenter<SplashContract.View>(), SplashContract.Presenter
{
    // The API service is created on the first call to loadFestivalImage.
    private val apiService by lazy { ApiService() }

    override fun loadFestivalImage(name: String)
    {
        view?.showLoading()
        val disposable = apiService.getFestivalImage(name)
            .retryWhen(RetryFunction())
            .subscribe({ result ->
                view?.let {
                    it.hideLoading()
                    // A non-zero errCode shows the message when present and reports the load
                    // error through onLoadError, so the splash can navigate onward.
                    if (result.errCode != 0)
                    {
                        result.msg?.let { errorMessage -> it.showError(errorMessage) }
                        it.onLoadError(result.msg)
                    }
                    else
                    {
                        // A zero errCode passes data through unchanged, even if it is null.
                        it.handleFestivalImage(result.data)
                    }
                }
            }, { throwable ->
                view?.let {
                    // A failed stream still hides the loading dialog and lets the view move on,
                    // passing along the error message, which may be null.
                    it.hideLoading()
                    it.onLoadError(throwable.message)
                }
            })
        addDisposable(disposable)
    }
}
