/*
 * Fetches a user's measure list through the model and drives the view. The loader is shown first
 * and hidden once a response or an error arrives. The result then goes either to the list or to an
 * error message. If no view is attached at that moment, the outcome is discarded.
 */
package com.yf.ymyk.ui.recovery.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.ui.recovery.model.MeasureListModel
import unnamed.ErrorHandler
import unnamed.MeasureListContract
import unnamed.RetryFunction

class MeasureListPresenter : BasePresenter<MeasureListContract.View>(), MeasureListContract.Presenter {
    private val model: MeasureListModel by lazy(MeasureListModelFactory)

    override fun loadMeasureList(user_id: String) {
        mView?.showLoading()
        addDisposable(model.getMeasureList(user_id)
            .retryWhen(RetryFunction())
            .subscribe({
                mView?.let { view ->
                    view.hideLoading()
                    // A non-zero errCode counts as failure even though the request completed; a
                    // null msg leaves the view with only the loader hidden.
                    if (it.errCode != 0) {
                        it.msg?.let { msg -> view.showError(msg) }
                    } else {
                        view.showMeasureList(it.data)
                    }
                }
            }, { e ->
                mView?.let {
                    it.hideLoading()
                    it.showError(ErrorHandler.toMessage(e))
                }
            }))
    }
}
