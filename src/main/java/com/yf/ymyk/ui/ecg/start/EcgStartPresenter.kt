/*
 * Saves ECG measurement results and uploads an image, reporting each outcome to the attached view.
 * Both methods follow the same order: startLoading, an API call retried through RetryFunction,
 * finishLoading, then a success or error callback. Each subscription is handed to addDisposable,
 * and a missing view makes every callback a no-op.
 */
package com.yf.ymyk.ui.ecg.start

import com.cynovex.basemvp.base.BasePresenter
import java.io.File
import unnamed.EcgStartApi
import unnamed.EcgStartContract
import unnamed.ErrorHandler
import unnamed.Listener
import unnamed.RetryFunction

class EcgStartPresenter : BasePresenter<EcgStartContract.View>(),
    EcgStartContract.Presenter {
    private val api by lazy {
        EcgStartApi()
    }

    override fun saveEcgInfo(
        ecgHeartRate: String?,
        ecgType: String?,
        ecgName: String?,
        ecgIdentifyNum: String?,
        ecgUnit: String?,
        ecgTpl: String?,
        lowRate: String?,
        heightRate: String?,
        ecgSports: String?,
        ecgSportType: String?,
        sportRate: String?,
        restRate: String?,
        sportList: String?,
        arrRate: String?,
        arrImg: String?,
        resultPDFUrl: String?,
        guid: String?,
        rhythm: String?
    ) {
        view?.startLoading()
        // All eighteen arguments are nullable strings, so their order must match api.saveEcgInfo
        // exactly; a swap still compiles but sends values under the wrong fields.
        val us = api.saveEcgInfo(
            ecgHeartRate, ecgType, ecgName, ecgIdentifyNum, ecgUnit,
            ecgTpl, lowRate, heightRate, ecgSports, ecgSportType,
            sportRate, restRate, sportList, arrRate, arrImg,
            resultPDFUrl, guid, rhythm
        ).retryWhen(RetryFunction())
            .subscribe({ result ->
                view?.apply {
                    finishLoading()
                    if (result.errCode != 0) {
                        // With a non-zero errCode and a null msg, neither showError nor
                        // onSaveFailed is called.
                        result.msg?.let {
                            showError(it)
                            onSaveFailed()
                        }
                    } else {
                        onSaveSuccess(result.data)
                    }
                }
            }, { e ->
                view?.apply {
                    finishLoading()
                    showError(ErrorHandler.toMessage(e))
                    onSaveFailed()
                }
            })
        addDisposable(us)
    }

    /**
     * ecgBean plays no part in the request; it is only passed back with result.data to
     * onUploadSuccess.
     */
    override fun uploadImage(file: File, ecgBean: Listener) {
        view?.startLoading()
        val us = api.uploadImage(file).retryWhen(RetryFunction())
            .subscribe({ result ->
                view?.apply {
                    finishLoading()
                    // Upload failures reach the view only through showError; no separate failure
                    // callback is made.
                    if (result.errCode != 0) {
                        result.msg?.let {
                            showError(it)
                        }
                    } else {
                        onUploadSuccess(result.data, ecgBean)
                    }
                }
            }, { e ->
                view?.apply {
                    finishLoading()
                    showError(ErrorHandler.toMessage(e))
                }
            })
        addDisposable(us)
    }
}
