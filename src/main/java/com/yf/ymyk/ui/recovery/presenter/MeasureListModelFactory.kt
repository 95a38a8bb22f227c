package com.yf.ymyk.ui.recovery.presenter

import com.yf.ymyk.ui.recovery.model.MeasureListModel

/**
 * Creates a new MeasureListModel on each call, for use as a lazy initializer.
 */
object MeasureListModelFactory : Function0<MeasureListModel> {
    override fun invoke(): MeasureListModel {
        return MeasureListModel()
    }

}
