/*
 * Fetches a team text for a given input string and hands it to the view. loadTeamText shows
 * loading, calls getTeamText on a lazily built MoreDetailApi with RetryFunction as its retry
 * policy, and registers the subscription with addDisposable. Success (errCode 0) goes to
 * showTeamText, any other code to showError with msg, and both paths hide loading.
 */
package com.yf.ymyk.ui.main.inquiry.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.TeamTextBean
import io.reactivex.functions.Consumer
import unnamed.ErrorHandler
import unnamed.MoreDetailApi
import unnamed.MoreDetailContract
import unnamed.RetryFunction

class MoreDetailPresenter : BasePresenter<MoreDetailContract.View>(), MoreDetailContract.Presenter {

    @get:JvmName("moreDetailApi") private val moreDetailApi by lazy { MoreDetailApi() }

    private fun getMoreDetailApi(): MoreDetailApi {
        return moreDetailApi
    }

    override fun loadTeamText(input: String) {
        view?.showLoading()
        // input is passed through unchanged; an empty string is not rejected here and reaches
        // getTeamText as is.
        val disposable = getMoreDetailApi().getTeamText(input)
            .retryWhen(RetryFunction())
            .subscribe(
            Consumer<HttpResult<TeamTextBean>> { result ->
                view?.apply {
                    if (result.errCode != 0){
                        result.msg?.let { showError(it) }
                    }else{
                        showTeamText(result.data)
                    }
                    hideLoading()
                }

            },
            object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.getErrorMessage(e))
                    }
                }
            }
        )
        addDisposable(disposable)
    }
}
