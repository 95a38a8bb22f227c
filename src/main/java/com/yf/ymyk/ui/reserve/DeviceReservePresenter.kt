/*
 * Sends the booking form through the model and routes the outcome back to the view. A call shows
 * the loading dialog and subscribes to the model's request, with retryWhen driven by
 * RetryFunction. Whether the request succeeds or fails, the dialog is hidden before the view is
 * told the result. The subscription is handed to addDisposable.
 */
package com.yf.ymyk.ui.reserve

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult

import unnamed.Consumer2
import unnamed.DeviceReserveContract
import unnamed.DeviceReserveModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DeviceReservePresenter : BasePresenter<DeviceReserveContract.ContractView>(), DeviceReserveContract.ContractPresenter {

    private val model: DeviceReserveModel by lazy {
        DeviceReserveModel()
    }

    override fun submitReserve(
        cust_name: String,
        phone: String,
        province_name: String,
        city_name: String,
        areas_name: String,
        adress: String,
        device_relation_ID: String
    ) {
        view?.showLoading()
        val reserve = model.submitCustomerInfo(
            cust_name,
            phone,
            province_name,
            city_name,
            areas_name,
            adress,
            device_relation_ID
        )
            .retryWhen(RetryFunction())
            .subscribe(object : Consumer2<HttpResult<Any>> {
                override fun accept(t: HttpResult<Any>) {
                    // Both callbacks go through view?.let, so nothing happens when no view is
                    // attached.
                    view?.let {
                        it.hideLoading()
                        // Any nonzero errCode counts as failure; when msg is null, the dialog is
                        // hidden but no error is shown.
                        if (t.errCode != 0) {
                            t.msg?.let { it1 -> it.showError(it1) }
                        } else {
                            it.onReserveSuccess(t.msg)
                        }
                    }
                }
            }, object : Consumer2<Throwable> {
                override fun accept(t: Throwable) {
                    view?.let {
                        it.hideLoading()
                        // An error that reaches this point after retryWhen has stopped is turned
                        // into display text by ErrorHandler.parse.
                        val parse = ErrorHandler.parse(t)
                        it.showError(parse)
                    }
                }
            })
        addDisposable(reserve)
    }

}
