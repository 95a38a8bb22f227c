/*
 * Loads the detail of a VIP order and shows it on the attached view. It shows loading, requests
 * VipOrderService, and lets RetryFunction handle errors through retryWhen, then hides loading. A
 * reply with errCode 0 goes to showVipOrderDetail, while any other code shows the server message
 * if one is present. A failure reaching the error callback shows ErrorHandler's text.
 */
package com.yf.ymyk.ui.mineinquiry.detail.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.VIPOrderDetailContract
import unnamed.VipOrderService

class VIPOrderDetailPresenter : BasePresenter<VIPOrderDetailContract.View>(), VIPOrderDetailContract.Presenter {
    /**
     * Created on the first loadVipOrderDetail call, not at construction.
     */
    private val vipOrderService: VipOrderService by lazy { VipOrderService() }

    override fun loadVipOrderDetail(orderID: String) {
        view?.showLoading()
        val disposable = vipOrderService.getVipOrderDetail(orderID)
                .retryWhen(RetryFunction())
                .subscribe({
                    view?.apply {
                        hideLoading()
                        if (it.errCode == 0) {
                            showVipOrderDetail(it.data)
                        } else {
                            it.msg?.let { msg ->
                                showError(msg)
                            }
                        }
                    }
                }, {
                    view?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(it))
                    }
                })
        addDisposable(disposable)
    }
}
