/*
 * Binds one patient row and registers the edit text as a child click. Taps on it go to the
 * adapter's item child click listener together with the row position.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.NursePatientListBean

/**
 * The patients of the account: name, relation, phone and an edit button (child click).
 */
class PatientListAdapter :
    BaseQuickAdapter<NursePatientListBean.ListBean, BaseViewHolder>(R.layout.item_patient_list, null) {

    override fun convert(helper: BaseViewHolder, item: NursePatientListBean.ListBean?) {
        // A null item leaves the recycled row as it was.
        item ?: return
        helper.setText(R.id.tv_name, item.patientName)
        helper.setText(R.id.tv_relation, item.patientTitle)
        helper.setText(R.id.tv_phone, item.patientPhone)
        helper.addOnClickListener(R.id.tv_edit)
    }
}
