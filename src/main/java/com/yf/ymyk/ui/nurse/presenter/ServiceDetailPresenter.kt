/*
 * Loads the detail of one service item by id from ServiceDetailService and shows it in the view,
 * following the same loading, retryWhen(RetryFunction()) and addDisposable flow as the other
 * presenters here.
 */
package com.yf.ymyk.ui.nurse.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.RetryFunction
import unnamed.ServiceDetailService
import unnamed.ServiceDetailContract

class ServiceDetailPresenter : BasePresenter<ServiceDetailContract.View>(), ServiceDetailContract.Presenter {

    private val service by lazy { ServiceDetailService() }

    override fun loadServiceDetail(id: Int) {
        view?.showLoading()
        addDisposable(
            service.getServiceDetail(id)
                .retryWhen(RetryFunction())
                .subscribe(
                    { result ->
                        view?.apply {
                            // As in the home-data presenter, hideLoading runs before the branch,
                            // so the spinner is gone before showServiceDetail or showError is
                            // called.
                            hideLoading()
                            if (result.errCode != 0) {
                                result.msg?.let { showError(it) }
                            } else {
                                showServiceDetail(result.data)
                            }
                        }
                    },
                    { error ->
                        view?.apply {
                            hideLoading()
                            showError(ErrorHandler.handle(error))
                        }
                    }
                )
        )
    }
}
