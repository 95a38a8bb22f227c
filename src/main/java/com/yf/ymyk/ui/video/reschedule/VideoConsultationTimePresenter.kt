/*
 * Sends a reschedule request for one order and reports the outcome to the attached view. The
 * request is retried through `RetryFunction`. An `errCode` of 0 closes the host screen; any other
 * code shows the server message. A thrown error shows the text from `ErrorHandler`. The
 * subscription is handed to `addDisposable` on the base presenter.
 */
package com.yf.ymyk.ui.video.reschedule

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import unnamed.Consumer2
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.VideoConsultationApi
import unnamed.VideoConsultationContract

class VideoConsultationTimePresenter :BasePresenter<VideoConsultationContract.View>(), VideoConsultationContract.Presenter {

    private val service: VideoConsultationApi by lazy { VideoConsultationApi() }

    override fun reschedule(orderId: Int, videoDate: String, videoTime: String) {
        // Loading is shown first, and every callback path below hides it again.
        view?.showLoading()
        val disposable = service.reschedule(orderId, videoDate, videoTime).retryWhen(RetryFunction()).subscribe(
                Consumer2<HttpResult<Any>> { model ->
                    view?.apply {
                        hideLoading()
                        if (model.errCode == 0) {
                            closeHostActivity()
                        } else {
                            // When `msg` is null, the loading indicator is hidden but no message
                            // appears.
                            model.msg?.let { showError(it) }
                        }
                    }
                },
                Consumer2<Throwable> { t ->
                    view?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.errorMessage(t))
                    }
                }
        )
        addDisposable(disposable)
    }
}
