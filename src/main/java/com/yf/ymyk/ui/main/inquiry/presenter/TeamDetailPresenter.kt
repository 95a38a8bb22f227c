/*
 * Drives the team detail screen with three independent requests on one lazily built TeamDetailApi:
 * the team detail and group info, both keyed by group_ID, and a team text keyed by an input
 * string. Each method follows the same sequence: showLoading, then a call retried through
 * RetryFunction. On a result, errCode 0 goes to the matching show method and any other code goes
 * to showError with the server message, followed by hideLoading. Thrown errors hide loading and
 * show the ErrorHandler message. Each subscription goes to addDisposable.
 */
package com.yf.ymyk.ui.main.inquiry.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MedicalGroupInfoBean
import com.yf.ymyk.bean.TeamDetailInfoBean
import com.yf.ymyk.bean.TeamTextBean
import io.reactivex.functions.Consumer
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.TeamDetailApi
import unnamed.TeamDetailContract

/**
 * 团队详情 Presenter
 */
class TeamDetailPresenter : BasePresenter<TeamDetailContract.View>(), TeamDetailContract.Presenter {

    /**
     * Created on the first call of any of the three load methods and shared by all of them
     * afterwards.
     */
    @get:JvmName("teamDetailApi") private val teamDetailApi by lazy { TeamDetailApi() }

    private fun getTeamDetailApi(): TeamDetailApi {
        return teamDetailApi
    }

    override fun loadTeamDetail(group_ID: String) {
        // Each method pairs its own showLoading with one hideLoading, so if loadTeamDetail and
        // loadGroupInfo run together, the first response to arrive calls hideLoading while the
        // other is still pending.
        view?.showLoading()
        val disposable = getTeamDetailApi().getTeamDetail(group_ID)
            .retryWhen(RetryFunction())
            .subscribe(
            Consumer<HttpResult<TeamDetailInfoBean>> { result ->
                view?.apply {
                    if (result.errCode != 0){
                        result.msg?.let { showError(it) }
                    }else{
                        showTeamDetail(result.data)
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

    override fun loadTeamText(input: String) {
        view?.showLoading()
        // input is a separate parameter from group_ID; nothing in this presenter ties the text
        // request to a particular group.
        val disposable = getTeamDetailApi().getTeamText(input)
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

    override fun loadGroupInfo(group_ID: String) {
        view?.showLoading()
        // group_ID is passed unchecked; an empty id still triggers the request, and its outcome
        // reaches the view like any other.
        val disposable = getTeamDetailApi().getGroupInfo(group_ID)
            .retryWhen(RetryFunction())
            .subscribe(
                Consumer<HttpResult<MedicalGroupInfoBean>> { result ->
                    view?.apply {
                        if (result.errCode != 0){
                            result.msg?.let { showError(it) }
                        }else{
                            showGroupInfo(result.data)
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
