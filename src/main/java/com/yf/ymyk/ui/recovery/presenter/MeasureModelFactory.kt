package com.yf.ymyk.ui.recovery.presenter

import com.yf.ymyk.ui.recovery.model.MeasureModel

/**
 * Returns a new MeasureModel on each call, for use as a lazy initializer.
 */
object MeasureModelFactory : Function0<MeasureModel> {
    override fun invoke(): MeasureModel {
        return MeasureModel()
    }

}
