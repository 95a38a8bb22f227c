/*
 * Sends ECG samples through the model without showing anything in the view. Both a successful
 * result and any error that outlasts the retries are dropped silently.
 */
package com.yf.ymyk.ui.recovery.presenter

import com.cynovex.basemvp.base.BasePresenter
import com.yf.ymyk.ui.recovery.model.MeasureECGModel
import unnamed.MeasureECGContract
import unnamed.RetryFunction

class MeasureECGPresenter : BasePresenter<MeasureECGContract.View>(), MeasureECGContract.Presenter {
    /**
     * Built from the factory object on first use, not when the presenter is constructed.
     */
    private val model: MeasureECGModel by lazy(MeasureECGModelFactory)

    override fun sendECGData(name: String, code: String, array: IntArray) {
        addDisposable(model.sendECGData(name, code, array)
            .retryWhen(RetryFunction())
            .subscribe({ }, MeasureECGErrorConsumer))
    }
}
