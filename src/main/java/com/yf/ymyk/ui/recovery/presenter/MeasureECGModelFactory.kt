/*
 * Supplies a fresh MeasureECGModel on each call, for use as a lazy initializer.
 */
package com.yf.ymyk.ui.recovery.presenter

import com.yf.ymyk.ui.recovery.model.MeasureECGModel

object MeasureECGModelFactory : Function0<MeasureECGModel> {
    override fun invoke(): MeasureECGModel {
        return MeasureECGModel()
    }

}
