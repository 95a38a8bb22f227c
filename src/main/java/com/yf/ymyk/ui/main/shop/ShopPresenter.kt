/*
 * Loads the hospital list for the shop screen through a lazily created ShopModel, retrying via
 * RetryFunction. It reports the outcome to the attached ShopView, and the subscription is handed
 * to addDisposable.
 */
package com.yf.ymyk.ui.main.shop

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.ShopModel
import unnamed.ShopView

class ShopPresenter : BasePresenter<ShopView>() {

    private val shopService by lazy {
        ShopModel()
    }

    /**
     * 懒加载的请求服务
     */
    private val service: ShopModel
        get() = shopService

    fun loadHospitals() {
        getView()?.showLoading()
        service.getHospitalList()
            .retryWhen(RetryFunction())
            .subscribe({ result ->
                getView()?.let {
                    // hideLoading runs before the result is shown, on success and on error alike.
                    // A non-zero errCode with a null msg only hides the loading state.
                    it.hideLoading()
                    if (result.errCode == 0) {
                        it.showHospitalList(result.data)
                    } else if(result.msg !=null){
                        it.showError(result.msg)
                    }
                }
            }, { throwable ->
                getView()?.let {
                    it.hideLoading()
                    it.showError(ErrorHandler.Companion.getErrorMessage(throwable))
                }
            })
            .let(this::addDisposable)
    }

}
