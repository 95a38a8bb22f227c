/*
 * Requests MonitorMyBean data from a lazily created DeviceMineModel, retries via RetryFunction,
 * and reports loading, data or errors to the attached view.
 */
package com.yf.ymyk.ui.device.my

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.MonitorMyBean
import unnamed.DeviceMineContract
import unnamed.DeviceMineModel
import unnamed.ErrorHandler
import unnamed.RetryFunction

class DeviceMinePresenter: BasePresenter<DeviceMineContract.View>(), DeviceMineContract.Presenter {

    private val mModel by lazy { DeviceMineModel() }

    private fun model(): DeviceMineModel = mModel

    override fun loadData() {
        view?.showLoading()
        addDisposable(model().fetchMine()
            .retryWhen(RetryFunction())
            .subscribe({ result: HttpResult<MonitorMyBean> ->
                view?.run {
                    hideLoading()
                    // Only errCode 0 shows data; any other code shows msg, and a null msg shows no
                    // error at all.
                    if (result.errCode == 0) {
                        showMonitorData(result.data)
                    } else {
                        result.msg?.let { msg -> showError(msg) }
                    }
                }
            }, {
                view?.run {
                    hideLoading()
                    // Reached only once retrying gives up.
                    showError(ErrorHandler.convert(it))
                }
            })
        )
    }
}
