package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R

/**
 * The discount offers of the medical care screen: one name a cell.
 */
class MedicalCareDiscountAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_medical_care_discount, null) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_name, item)
    }
}
