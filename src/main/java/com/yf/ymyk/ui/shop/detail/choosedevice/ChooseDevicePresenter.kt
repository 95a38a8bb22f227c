/*
 * Loads the try-device list for a goods id and reports loading, errors and the result to the
 * attached view.
 */
package com.yf.ymyk.ui.shop.detail.choosedevice

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ChooseDeviceApi
import unnamed.ChooseDeviceContract
import unnamed.ErrorHandler
import unnamed.RetryFunction

class ChooseDevicePresenter : BasePresenter<ChooseDeviceContract.View>(), ChooseDeviceContract.Presenter {

    private val api by lazy { ChooseDeviceApi() }

    override fun loadDevices(goodsId: String) {
        view?.showLoading()

        addDisposable(
            api.getTryDevices(goodsId)
                .retryWhen(RetryFunction())
                .subscribe({
                    // view?.run skips every callback when no view is attached.
                    view?.run {
                        hideLoading()
                        // A reply with a nonzero errCode counts as a failure; with a null msg
                        // nothing is shown.
                        if (it.errCode != 0) {
                            it.msg?.let { msg ->
                                showError(msg)
                            }
                        } else {
                            onDevicesLoaded(it.data)
                        }
                    }
                }, {
                    view?.run {
                        hideLoading()
                        showError(ErrorHandler.toMessage(it))
                    }
                })
        )
    }
}
