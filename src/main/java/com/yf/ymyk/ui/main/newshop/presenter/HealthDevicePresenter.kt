/*
 * Loads health-device data for the attached view through two independent requests:
 * loadHealthDevices fetches the list for a goods class and type, and loadDeviceTitles fetches the
 * titles for a goods class. Both share one lazily created HealthDeviceApi, pass the stream through
 * retryWhen with a RetryFunction, and register it with addDisposable. Each callback hides loading,
 * then sends the data, the server message or the handled error to the view; if no view is attached
 * when the callback runs, the result is dropped.
 */
package com.yf.ymyk.ui.main.newshop.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.api.HttpResult
import com.yf.ymyk.bean.HealthDeviceBean
import com.yf.ymyk.bean.HealthDeviceTitleBean
import unnamed.Consumer2
import unnamed.ErrorHandler
import unnamed.HealthDeviceApi
import unnamed.HealthDeviceContract
import unnamed.RetryFunction

/**
 * 康健器械Presenter实现类
 */
class HealthDevicePresenter : BasePresenter<HealthDeviceContract.View>(), HealthDeviceContract.Presenter {
    
    private val service: Lazy<HealthDeviceApi> = lazy(HealthDeviceServiceHolder)

    /**
     * 加载康健器械列表
     */
    override fun loadHealthDevices(goods_class: String, goods_type: String) {
        // Both loaders call showLoading and hideLoading on their own, so when titles and devices
        // are requested together, the first to finish calls hideLoading while the other request is
        // still pending.
        getView()?.showLoading()
        addDisposable(getHealthDeviceApi().getHealthDevices(goods_class, goods_type)
            .retryWhen(RetryFunction())
            .subscribe(
                Consumer2<HttpResult<HealthDeviceBean>> { result ->
                    getView()?.apply {
                        hideLoading()
                        // For example, errCode 0 sends result.data to showHealthDevices; any other
                        // errCode calls showError only when msg is non-null.
                        if (result.errCode != 0) {
                            result.msg?.let { showError(it) }
                        } else {
                            showHealthDevices(result.data)
                        }
                    }
                },
                Consumer2<Throwable> { e ->
                    getView()?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(e))
                    }
                }
            ))
    }

    /**
     * 加载康健器械标题
     */
    override fun loadDeviceTitles(goods_class: String) {
        getView()?.showLoading()
        addDisposable(getHealthDeviceApi().getDeviceTitles(goods_class)
            .retryWhen(RetryFunction())
            .subscribe(
                Consumer2<HttpResult<HealthDeviceTitleBean>> { result ->
                    getView()?.apply {
                        hideLoading()
                        if (result.errCode != 0) {
                            result.msg?.let { showError(it) }
                        } else {
                            showDeviceTitles(result.data)
                        }
                    }
                },
                Consumer2<Throwable> { e ->
                    getView()?.apply {
                        hideLoading()
                        showError(ErrorHandler.handle(e))
                    }
                }
            ))
    }

    private fun getHealthDeviceApi(): HealthDeviceApi {
        return service.value
    }

    object HealthDeviceServiceHolder : Function0<HealthDeviceApi> {
        override fun invoke(): HealthDeviceApi {
            return HealthDeviceApi()
        }
    }
}
