package com.yf.ymyk.ui.recovery.presenter

import com.yf.ymyk.ui.recovery.model.MeasureRecordDetailModel

/**
 * Creates a new MeasureRecordDetailModel on every call so it can back a lazy delegate.
 */
object MeasureRecordDetailModelFactory : Function0<MeasureRecordDetailModel> {
    override fun invoke(): MeasureRecordDetailModel {
        return MeasureRecordDetailModel()
    }

}
