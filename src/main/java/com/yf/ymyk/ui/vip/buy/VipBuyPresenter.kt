/*
 * Fetches the VIP package detail and the matching order detail for the VIP purchase screen, and
 * forwards each to VipBuyContract.View. Both methods follow one pattern: show loading, subscribe
 * through addDisposable, then hide loading. They then show the data when errCode is 0, otherwise
 * the server msg or a parsed exception.
 */
package com.yf.ymyk.ui.vip.buy

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.VipBuyApi
import unnamed.VipBuyContract

class VipBuyPresenter : BasePresenter<VipBuyContract.View>(), VipBuyContract.Presenter {

    /**
     * Created lazily on the first request and reused by both methods.
     */
    private val apiService by lazy { VipBuyApi() }

    /**
     * userId may be null and is passed to getVipDetail unchanged; failed calls are resubscribed as
     * RetryFunction decides.
     */
    override fun loadVipDetail(vip_ID: String, userId: String?) {
        view?.showLoading()
        addDisposable(
            apiService.getVipDetail(vip_ID, userId)
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.apply {
                        hideLoading()
                        if (result.errCode == 0) {
                            showVipDetail(result.data)
                        } else {
                            showError(result.msg ?: return@apply)
                        }
                    }
                }, { e ->
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.parse(e))
                    }
                })
        )
    }

    /**
     * Same flow as loadVipDetail without the retry, as this creates the VIP order; both IDs are
     * required.
     */
    override fun loadOrderDetail(vip_ID: String, user_ID: String) {
        view?.showLoading()
        addDisposable(
            apiService.getOrderDetail(vip_ID, user_ID)
                .subscribe({ result ->
                    view?.apply {
                        hideLoading()
                        if (result.errCode == 0) {
                            showOrderDetail(result.data)
                        } else {
                            // If msg is null, nothing is shown, though loading has already been
                            // hidden.
                            showError(result.msg ?: return@apply)
                        }
                    }
                }, { e ->
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.parse(e))
                    }
                })
        )
    }
}
