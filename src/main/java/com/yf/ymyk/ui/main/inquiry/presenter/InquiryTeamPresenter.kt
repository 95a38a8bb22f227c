/*
 * Loads the inquiry team list for the view. loadTeams shows loading, subscribes to getTeams on a
 * lazily built InquiryTeamApi with RetryFunction as its retry policy, and registers the
 * subscription with addDisposable. A result with errCode 0 goes to showTeams; any other code shows
 * its message when one is present, and loading is hidden afterwards. Stream errors hide loading
 * first, then show the ErrorHandler message.
 */
package com.yf.ymyk.ui.main.inquiry.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.TeamListBean
import io.reactivex.functions.Consumer
import unnamed.ErrorHandler
import unnamed.InquiryTeamApi
import unnamed.InquiryTeamContract
import unnamed.RetryFunction

/**
 * 问诊团队列表 Presenter
 */
class InquiryTeamPresenter : BasePresenter<InquiryTeamContract.View>(), InquiryTeamContract.Presenter {

    @get:JvmName("teamApi") private val teamApi by lazy { InquiryTeamApi() }

    private fun getTeamApi(): InquiryTeamApi {
        return teamApi
    }

    override fun loadTeams() {
        view?.showLoading()
        val disposable = getTeamApi().getTeams()
            .retryWhen(RetryFunction())
            .subscribe(
            Consumer<HttpResult<TeamListBean>> { result ->
                view?.apply {
                    // If view is null by the time the response arrives, view?.apply skips every
                    // step, hideLoading included.
                    if (result.errCode != 0){
                        result.msg?.let { showError(it) }
                    }else{
                        showTeams(result.data)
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
