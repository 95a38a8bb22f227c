/*
 * Uploads a batch of wrist measurement records through the model's SPO upload call and reports the
 * outcome to the view. The loader is shown before the request and hidden when a response or an
 * error arrives, provided a view is still attached.
 */
package com.yf.ymyk.ui.recovery.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.ui.recovery.model.MeasureModel
import com.yf.ymyk.ui.recovery.model.WristMeasureDataHexModel
import unnamed.ErrorHandler
import unnamed.MeasureContract
import unnamed.RetryFunction

class MeasurePresenter : BasePresenter<MeasureContract.View>(), MeasureContract.Presenter {
    private val model: MeasureModel by lazy(MeasureModelFactory)

    override fun uploadData(
        version_id: String,
        monitors_id: String,
        mutableList: MutableList<WristMeasureDataHexModel>
    ) {
        // Shown before subscribing, so the view is busy even if the request fails straight away.
        mView?.showLoading()
        addDisposable(model.uploadSPOData(version_id, monitors_id, mutableList)
            .retryWhen(RetryFunction())
            .subscribe({
                mView?.let { view ->
                    view.hideLoading()
                    if (it.errCode != 0) {
                        it.msg?.let { msg -> view.showError(msg) }
                    } else {
                        // On success the server's message, which may be null, is passed on rather
                        // than any data.
                        view.showUploadResult(it.msg)
                    }
                }
            }, { e ->
                mView?.let {
                    it.hideLoading()
                    // Errors that survive the retries are turned into display text by
                    // ErrorHandler.
                    it.showError(ErrorHandler.toMessage(e))
                }
            }))
    }
}
