/*
 * Sends return or exchange requests and image uploads for the ChangeOrRefund view through
 * ChangeOrRefundModel, using RxJava. Each method shows the loader and subscribes with
 * retryWhen(RetryFunction()). It hides the loader on both success and error, reports a non-zero
 * errCode or a thrown error through showError, and passes success data to the view's matching
 * callback. Every subscription is handed to addDisposable.
 */
package com.yf.ymyk.ui.salesreturn.presenter

import com.luck.picture.lib.entity.LocalMedia
import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MutiImgBean
import com.yf.ymyk.bean.MutiImgList
import java.io.File
import unnamed.ChangeOrRefundContract
import unnamed.ChangeOrRefundModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class ChangeOrRefundPresenter : BasePresenter<ChangeOrRefundContract.View>(), ChangeOrRefundContract.Presenter {
    private val service by lazy { ChangeOrRefundModel() }

    override fun submitRefund(
        type: Int,
        reason: Int,
        remark: String,
        list: List<MutiImgList>
    ) {
        view?.showLoading()
        val disposable = (service.submitRefund(type, reason, remark, list)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<String> ->
                if (view == null) return@subscribe
                view?.hideLoading()
                // errCode 0 means success; any other code shows msg, and when msg is null the user
                // sees only the loader disappear.
                if (result.errCode != 0) {
                    result.msg?.let { view?.showError(it) }
                } else {
                    view?.onRefundSubmitted(result.data)
                }
            }) { err: Throwable ->
                if (view == null) return@subscribe
                view?.hideLoading()
                view?.showError(ErrorHandler.getErrorMessage(err))
            })
        addDisposable(disposable)
    }

    /**
     * list is not uploaded; it goes back to the view unchanged, together with the server's
     * MutiImgBean, so the view can match the result to the selected media.
     */
    override fun uploadImages(files: List<File?>, list: List<LocalMedia>) {
        view?.showLoading()
        val disposable = (service.uploadImages(files)
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<MutiImgBean?> ->
                if (view == null) return@subscribe
                view?.hideLoading()
                if (result.errCode != 0) {
                    result.msg?.let { view?.showError(it) }
                } else {
                    view?.onImagesUploaded(result.data, list)
                }
            }) { err: Throwable ->
                if (view == null) return@subscribe
                view?.hideLoading()
                view?.showError(ErrorHandler.getErrorMessage(err))
            })
        addDisposable(disposable)
    }


}
