/*
 * Loads VIP plan detail from ApiService for the attached view, retries the request through
 * RetryFunction, and reports the outcome through the view contract.
 */
package com.yf.ymyk.ui.shop.detail

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ApiService
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.ShopDetailContract

class ShopDetailPresenter : BasePresenter<ShopDetailContract.View>(), ShopDetailContract.Presenter {
    private val apiService: ApiService by lazy { ApiService() }

    override fun loadVipDetail() {
        view?.showLoading()
        // Loading is hidden on both success and error; each callback checks view first, so a
        // detached view receives nothing.
        addDisposable(apiService.vipSleepDetail()
            .retryWhen(RetryFunction())
            .subscribe({ result ->
                view?.let { v ->
                    v.hideLoading()
                    // Only errCode 0 delivers data; any other code shows msg, or nothing when msg
                    // is null.
                    if (result.errCode == 0) {
                        v.showVipDetail(result.data)
                    } else {
                        result.msg?.let { msg -> v.showError(msg) }
                    }
                }
            }, { err ->
                view?.let { v ->
                    v.hideLoading()
                    v.showError(ErrorHandler.toMessage(err))
                }
            })
        )
    }
}
