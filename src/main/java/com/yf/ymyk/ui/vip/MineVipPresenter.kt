/*
 * Drives two server calls for the VIP screen, loading VIP info and creating an order, and reports
 * each outcome to the attached MineVipContract.View. Each call shows loading, passes its
 * subscription to addDisposable, and on a result or an error hides loading and shows either the
 * data or an error. Outcomes are dropped when no view is attached.
 */
package com.yf.ymyk.ui.vip

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.bean.MutiImgList
import unnamed.ErrorHandler
import unnamed.MineVipContract
import unnamed.OrderApi
import unnamed.RetryFunction

class MineVipPresenter : BasePresenter<MineVipContract.View>(), MineVipContract.Presenter {

    /**
     * Built on the first request and then shared by both methods.
     */
    private val apiService by lazy { OrderApi() }

    override fun loadVipInfo() {
        view?.showLoading()
        // Only this fetch is resubscribed on failure through RetryFunction; submitOrder has no
        // retry.
        addDisposable(
            apiService.fetchVipInfo()
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.apply {
                        hideLoading()
                        if (result.errCode == 0) {
                            showVipInfo(result.data)
                        } else {
                            // When errCode is nonzero and msg is null, the block ends with loading
                            // hidden and no message shown.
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

    override fun submitOrder(hospital_ID: String, group_ID: String, user_ID: String, amount_consult: String, remark: String, list: List<MutiImgList>) {
        view?.showLoading()
        addDisposable(
            apiService.createOrder(hospital_ID, group_ID, user_ID, amount_consult, remark, list)
                .subscribe({ result ->
                    view?.apply {
                        hideLoading()
                        if (result.errCode == 0) {
                            onOrderCreated(result.data)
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
}
