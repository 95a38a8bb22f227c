/*
 * Loads the current user's personal info for the mine screen. The model is built once, on first
 * use, through MineModelFactory, and the result or the error goes to the attached view.
 */
package com.yf.ymyk.ui.main.mine

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.MineContract
import unnamed.MineModel
import unnamed.RetryFunction

class MinePresenter : BasePresenter<MineContract.View>(), MineContract.Presenter {
    private val modelLazy by lazy(MineModelFactory)
    override fun getPersonalInfo() {
        // Loading is shown before the request and hidden on both success and error, but only while
        // a view is still attached.
        view?.showLoading()
        addDisposable(
            model.fetchPersonalInfo()
                .retryWhen(RetryFunction())
                .subscribe({ result ->
                    view?.let {
                        it.hideLoading()
                        when {
                            result.errCode == 0 -> it.showPersonalInfo(result.data)
                            else -> result.msg?.let(it::showToast)
                        }
                    }
                }, { t ->
                    view?.let {
                        it.hideLoading()
                        it.showToast(ErrorHandler.handle(t))
                    }
                })
        )
    }

    private val model: MineModel
        get() = modelLazy
}
