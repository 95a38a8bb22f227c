/*
 * Fetches the expert list and the medical department list for a view and reports each outcome to
 * it. Each load method calls showLoading, then subscribes to a call on the lazily built ExpertApi
 * with RetryFunction as its retry policy. On a result it hides loading and passes either the data
 * or the server message to the view. Stream errors go through ErrorHandler to a message string for
 * showError. Each subscription is registered with addDisposable, and a null view skips every view
 * step.
 */
package com.yf.ymyk.ui.main.inquiry.expert

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.ExpertListBean
import com.yf.ymyk.bean.MedicalDeptBean
import io.reactivex.functions.Consumer
import unnamed.ErrorHandler
import unnamed.ExpertApi
import unnamed.ExpertInquiryContract
import unnamed.RetryFunction

class ExpertInquiryPresenter : BasePresenter<ExpertInquiryContract.View>(), ExpertInquiryContract.Presenter {

    /**
     * Built on first access by either load method and reused for every later call.
     */
    @get:JvmName("expertApi") private val expertApi by lazy { ExpertApi() }

    private fun getExpertApi(): ExpertApi {
        return expertApi
    }

    override fun loadExperts() {
        view?.showLoading()
        val disposable = getExpertApi().getExperts()
            .retryWhen(RetryFunction())
            .subscribe(
            Consumer<HttpResult<ExpertListBean>> { result ->
                view?.apply {
                    hideLoading()
                    // Any errCode other than 0, such as 1 or -1, is treated as failure; if msg is
                    // null no error is shown, though loading has already been hidden.
                    if (result.errCode != 0) {
                        result.msg?.let { showError(it) }
                    } else {
                        showExperts(result.data)
                    }
                }
            },
            Consumer<Throwable> { e ->
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(e))
                }
            }
        )
        addDisposable(disposable)
    }

    override fun loadDepartments() {
        view?.showLoading()
        val disposable = getExpertApi().getDepartments()
            .retryWhen(RetryFunction())
            .subscribe(
            Consumer<HttpResult<MedicalDeptBean>> { result ->
                view?.apply {
                    hideLoading()
                    if (result.errCode != 0) {
                        result.msg?.let { showError(it) }
                    } else {
                        showDepartments(result.data)
                    }
                }
            },
            Consumer<Throwable> { e ->
                view?.apply {
                    hideLoading()
                    showError(ErrorHandler.getErrorMessage(e))
                }
            }
        )
        addDisposable(disposable)
    }
}
