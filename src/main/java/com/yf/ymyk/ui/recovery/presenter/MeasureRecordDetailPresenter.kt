/*
 * Loads measurement records for a user, either over a start–end range or for a single time. Each
 * request follows the same flow: show the loader, call the model, retry through RetryFunction,
 * then hide the loader. Data goes to the matching view method, and failures become an error
 * message. The two loaders share the view's loading indicator.
 */
package com.yf.ymyk.ui.recovery.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.ui.recovery.model.MeasureRecordDetailModel
import unnamed.ErrorHandler
import unnamed.MeasureRecordDetailContract
import unnamed.RetryFunction

class MeasureRecordDetailPresenter : BasePresenter<MeasureRecordDetailContract.View>(),
    MeasureRecordDetailContract.Presenter {
    /**
     * Created by the factory on first use and shared by both load methods.
     */
    private val model: MeasureRecordDetailModel by lazy(MeasureRecordDetailModelFactory)

    /**
     * The range bounds are passed to the model as given, with no check on format or order.
     */
    override fun loadAllData(start_time: String, end_time: String, user_id: String) {
        mView?.showLoading()
        addDisposable(model.getAllData(start_time, end_time, user_id)
            .retryWhen(RetryFunction())
            .subscribe({
                mView?.let { view ->
                    view.hideLoading()
                    // A non-zero errCode means failure, and the range data is not shown; a null
                    // msg shows no error text.
                    if (it.errCode != 0) {
                        it.msg?.let { msg -> view.showError(msg) }
                    } else {
                        view.showAllData(it.data)
                    }
                }
            }, { e ->
                mView?.let {
                    it.hideLoading()
                    it.showError(ErrorHandler.toMessage(e))
                }
            }))
    }

    /**
     * Whichever of the two loads finishes first hides the loader, even if the other request is
     * still running.
     */
    override fun loadTimeData(data_time: String, user_id: String) {
        mView?.showLoading()
        addDisposable(model.getTimeData(data_time, user_id)
            .retryWhen(RetryFunction())
            .subscribe({
                mView?.let { view ->
                    view.hideLoading()
                    if (it.errCode != 0) {
                        it.msg?.let { msg -> view.showError(msg) }
                    } else {
                        view.showTimeData(it.data)
                    }
                }
            }, { e ->
                mView?.let {
                    it.hideLoading()
                    // Any error that outlasts the retries reaches the view as text.
                    it.showError(ErrorHandler.toMessage(e))
                }
            }))
    }
}
