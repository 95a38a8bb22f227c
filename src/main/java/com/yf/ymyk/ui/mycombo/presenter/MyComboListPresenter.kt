/*
 * Loads the list for a type through the model, retrying via RetryFunction, and updates the
 * attached view: loading is shown first and hidden on both success and error, then the list or a
 * message is shown.
 */
package com.yf.ymyk.ui.mycombo.presenter

import com.cynovex.basemvp.base.BasePresenter
import unnamed.ErrorHandler
import unnamed.MyComboListContract
import unnamed.MyComboListModel
import unnamed.RetryFunction

class MyComboListPresenter : BasePresenter<MyComboListContract.View>(), MyComboListContract.Presenter {

    private val model by lazy { MyComboListModel() }

    override fun loadList(type: String) {
        mView?.showLoading()
        val disposable = model.fetchList(type)
            .retryWhen(RetryFunction())
            .subscribe({ result ->
                mView?.hideLoading()
                // A non-zero errCode counts as failure: its msg is shown if present, and the list
                // is left untouched.
                if(result.errCode == 0 ) {
                    mView?.showList(result.data)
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
