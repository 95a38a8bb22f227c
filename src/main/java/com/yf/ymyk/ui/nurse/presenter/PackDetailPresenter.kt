/*
 * Loads the detail of one pack by id from PackDetailService and shows it in the view. The call
 * shows loading, applies RetryFunction via retryWhen and registers the subscription with
 * addDisposable.
 */
package com.yf.ymyk.ui.nurse.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.PackDetailService
import unnamed.RetryFunction
import unnamed.PackDetailContract

class PackDetailPresenter : BasePresenter<PackDetailContract.View>(), PackDetailContract.Presenter {

    private val service by lazy { PackDetailService() }

    /**
     * If no view is attached when the result arrives, view?.apply skips both the display and
     * hideLoading.
     */
    override fun loadPackDetail(id: Int) {
        view?.showLoading()
        addDisposable(
            service.getPackDetail(id)
                .retryWhen(RetryFunction())
                .subscribe(
                    { result ->
                        view?.apply {
                            // errCode 0 is the only success value. Any other code shows msg when
                            // it is non-null.
                            if (result.errCode != 0) {
                                result.msg?.let { showError(it) }
                            } else {
                                showPackDetail(result.data)
                            }
                            hideLoading()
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
