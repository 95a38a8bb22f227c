/*
 * Fetches the detail for one service id through the model, retrying via RetryFunction, and drives
 * the attached view: loading is shown first and hidden on every outcome, then the detail or a
 * message is shown.
 */
package com.yf.ymyk.ui.mycombo.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.MyComboDetailContract
import unnamed.MyComboDetailModel
import unnamed.RetryFunction

class MyComboDetailPresenter : BasePresenter<MyComboDetailContract.View>(), MyComboDetailContract.Presenter {

    private val model by lazy { MyComboDetailModel() }

    override fun loadDetail(service_id: String) {
        mView?.showLoading()
        val disposable = model.fetchDetail(service_id)
            .retryWhen(RetryFunction())
            .subscribe({ result ->
                mView?.hideLoading()
                // Only errCode 0 shows data; other codes show msg, or nothing if msg is null.
                if(result.errCode == 0 ) {
                    mView?.showDetail(result.data)
                } else {
                    result.msg?.let { mView?.showMessage(it) }
                }

            }, { e ->
                mView?.hideLoading()
                mView?.showMessage(ErrorHandler.message(e))
            })

        addDisposable(disposable)
    }
}
