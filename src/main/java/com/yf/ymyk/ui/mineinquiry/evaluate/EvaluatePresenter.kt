/*
 * Performs the rating screen's two network calls, submitting a rating and fetching a saved one,
 * and reports the results to the attached view. Each call shows loading, retries through
 * RetryFunction, then hides loading and branches on errCode: a non-zero code shows msg as an
 * error, and zero passes msg or data on. view is accessed with a null check, so callbacks that
 * arrive with no view attached do nothing. Each subscription is handed to addDisposable.
 */
package com.yf.ymyk.ui.mineinquiry.evaluate

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.EvaluateContract
import unnamed.EvaluateService
import unnamed.RetryFunction

class EvaluatePresenter : BasePresenter<EvaluateContract.View>(), EvaluateContract.Presenter {

    /**
     * Built on first use by either call.
     */
    private val service by lazy { EvaluateService() }

    override fun submitEvaluate(order_id: String, appraise_question: String, appraise_service: String, remark: String) {
        view?.showLoading()
        val disposable = service.submit(order_id, appraise_question, appraise_service, remark)
                .retryWhen(RetryFunction())
                .subscribe({
                    view?.apply {
                        hideLoading()
                        // A non-zero errCode with a null msg hides the dialog but shows nothing.
                        if (it.errCode != 0) {
                            it.msg?.let { showError(it) }
                        } else {
                            onSubmitSuccess(it.msg)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        // Stream errors left after RetryFunction are turned into display text by
                        // ErrorHandler.
                        showError(ErrorHandler.handle(it))
                    }
                })

        // Registers the subscription with the base presenter.
        addDisposable(disposable)
    }

    /**
     * 获取评价详情
     */
    override fun loadEvaluate(order_id: String) {
        view?.showLoading()
        val disposable = service.getEvaluate(order_id)
                .retryWhen(RetryFunction())
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errCode != 0) {
                            it.msg?.let { showError(it) }
                        } else {
                            // data may be null; showEvaluate returns early in that case.
                            showEvaluate(it.data)
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(it))
                    }
                })

        addDisposable(disposable)
    }
}
