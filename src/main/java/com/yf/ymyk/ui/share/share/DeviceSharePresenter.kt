/*
 * Sends a share invite through DeviceShareModel and routes the outcome to the attached view.
 * requestShare shows loading and subscribes to sendInvite, with RetryFunction deciding any
 * resubscription. A reply hides loading, then calls onActionSuccess for errCode 0 or showError
 * with the server message otherwise. A stream error is turned into text by ErrorHandler. The
 * subscription goes to addDisposable, and every callback runs through view?.let, so nothing is
 * shown once the view is null.
 */
package com.yf.ymyk.ui.share.share

import com.cynovex.basemvp.base.BasePresenter
import unnamed.DeviceShareContract
import unnamed.DeviceShareModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DeviceSharePresenter : BasePresenter<DeviceShareContract.View>(), DeviceShareContract.Presenter {

    private val model: DeviceShareModel by lazy { DeviceShareModel() }

    override fun requestShare(phone: String, type: Int) {
        view?.showLoading()
        val disposable = model.sendInvite(phone, type)
                .retryWhen(RetryFunction())
                .subscribe({
                    result ->
                    view?.let {
                        it.hideLoading()
                        if (result.errCode == 0) {
                            it.onActionSuccess(result.msg)
                        } else {
                            // A non-zero errCode with a null msg only hides loading and shows no
                            // text.
                            result.msg?.let { value -> it.showError(value) }
                        }
                    }
                }, {
                    error ->
                    view?.let {
                        it.hideLoading()
                        it.showError(ErrorHandler.handle(error))
                    }
                })
        addDisposable(disposable)
    }

}
