package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R

/**
 * The care types of the medical care screen: one name a cell.
 */
class MedicalCareTypeAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_medical_care_type, null) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_name, item)
    }
}
