/*
 * Drives the inquiry-push screen's network requests. Each public method shows the view's loading
 * state, calls the matching InquiryPushApi request, and then hides loading and routes the result
 * either to showError or to a success callback on the view. A nonzero errCode is treated as a
 * server-side failure, and a thrown error goes through ErrorHandler. Every subscription is passed
 * to addDisposable. All view calls use view?., so results arriving after the view is gone are
 * dropped.
 */
package com.yf.ymyk.ui.doctor.push

import com.luck.picture.lib.entity.LocalMedia
import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import com.yf.ymyk.bean.OrderCreateBean
import com.yf.ymyk.bean.OrderPushDetailBean
import java.io.File
import unnamed.ErrorHandler
import unnamed.InquiryPushApi
import unnamed.InquiryPushContract
import unnamed.RetryFunction

/**
 * Presenter：诊单推送
 */
class InquiryPushPresenter : BasePresenter<InquiryPushContract.View>(), InquiryPushContract.Presenter {

    /**
     * Created on first use and shared by all four requests.
     */
    private val api by lazy { InquiryPushApi() }

    override fun loadPushPage(page: Int, pageSize: Int) {
        view?.showLoading()
        // RetryFunction decides whether a failed request is resubscribed; only errors that are not
        // retried reach the error callback.
        val disposable = api.getPushList(page, pageSize)
            .retryWhen(RetryFunction())
            .subscribe(
                { data ->
                    view?.apply {
                        hideLoading()
                        if (data.errCode != 0) {
                            // With a nonzero errCode and a null msg, nothing is shown; only the
                            // loading state is cleared.
                            if (data.msg != null) showError(data.msg)
                        } else {
                            onPushSuccess()
                        }
                    }
                },
                { error ->
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.getErrorMessage(error))
                    }
                }
            )
        // Registered with the base presenter so the request can be disposed along with it.
        addDisposable(disposable)
    }

    override fun createOrder(hospital_ID: String, group_ID: String, user_ID: String, amount_consult: String, remark: String, list: MutableList<MutiImgList>, question_type: String) {
        view?.showLoading()
        // Unlike the other three requests, this one has no retryWhen, so the first error goes
        // straight to the error callback.
        val disposable = api.createOrder(hospital_ID, group_ID, user_ID, amount_consult, remark, list, question_type)
            .subscribe(
                { data ->
                    view?.apply {
                        if (data.errCode != 0) {
                            data.msg?.let { showError(it) }
                        } else {
                            showOrder(data.data)
                        }
                        // Here loading is hidden after showError or showOrder runs, while the
                        // other success paths hide it first.
                        hideLoading()
                    }
                },
                { error ->
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.getErrorMessage(error))
                    }
                }
            )
        addDisposable(disposable)
    }

    override fun uploadImages(files: List<File>, list: List<LocalMedia>) {
        view?.showLoading()
        val disposable = api.uploadImages(files)
            .retryWhen(RetryFunction())
            .subscribe(
                { data ->
                    view?.apply {
                        hideLoading()
                        if (data.errCode != 0) {
                            if (data.msg != null) showError(data.msg)
                        } else {
                            // Passes the caller's LocalMedia list through unchanged, so the view
                            // gets the uploaded-image result together with the local picks it came
                            // from.
                            showUploadedImages(data.data, list)
                        }
                    }
                },
                { error ->
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.getErrorMessage(error))
                    }
                }
            )
        addDisposable(disposable)
    }

    /**
     * Same flow as loadPushPage, but the id selects one order and success delivers its detail to
     * showOrderDetail.
     */
    override fun loadOrderDetail(id: Int) {
        view?.showLoading()
        val disposable = api.getOrderDetail(id)
            .retryWhen(RetryFunction())
            .subscribe(
                { data ->
                    view?.apply {
                        hideLoading()
                        if (data.errCode != 0) {
                            if (data.msg != null) showError(data.msg)
                        } else {
                            showOrderDetail(data.data)
                        }
                    }
                },
                { error ->
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.getErrorMessage(error))
                    }
                }
            )
        addDisposable(disposable)
    }
}
