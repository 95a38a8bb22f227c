/*
 * Lists bound patients for a picker dialog, showing each name and loading the picture by appending
 * picUrl to a fixed base address.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.PatientBindListData

class DialogCenterAdapter :
    BaseQuickAdapter<PatientBindListData, BaseViewHolder>(R.layout.item_dialog_patient_bind, null) {
    override fun convert(helper: BaseViewHolder, item: PatientBindListData?) {
        // A null item leaves the recycled row untouched.
        item?.let {
            helper.setText(com.yf.yyb.R.id.name, item.name)
            Glide.with(mContext)
                .load("https://cdn.example/" + item.picUrl)
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }
    }
}
