/*
 * Loads the department list for the inquiry screen with one request through InquiryModel, wrapped
 * in retryWhen(RetryHandler()) and kept via addDisposable. On errCode 0 resp.data goes to
 * showDepartments; otherwise resp.msg or the parsed throwable goes to showError. Loading is hidden
 * in every case while the view is still attached.
 */
package com.yf.ymyk.ui.main.inquiry

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorUtil
import unnamed.InquiryModel
import unnamed.InquiryView
import unnamed.RetryHandler

class InquiryPresenter() : BasePresenter<InquiryView>() {
    private val model by lazy { InquiryModel() }

    /**
     * 加载科室
     */
    fun loadDepartments() {
        mView?.showLoading()
        val d = model.getDepartments()
                .retryWhen(RetryHandler())
                .subscribe({ resp ->
                    mView?.let {
                        it.hideLoading()
                        if (resp.errCode == 0) {
                            it.showDepartments(resp.data)
                        } else {
                            resp.msg?.let { msg ->
                                it.showError(msg)
                            }
                        }
                    }
                }, { e ->
                    mView?.let {
                        it.hideLoading()
                        it.showError(ErrorUtil.parser.parse(e))
                    }
                })
        addDisposable(d)
    }
}
