/*
 * Fills the same vertical doctor card layout as DoctorVerticalAdapter, but from MedicalStaffList
 * items, reading name and picUrl instead of memberName and memberPicUrl.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MedicalStaffList

import com.bumptech.glide.Glide
import unnamed.ImageLoadOptions

/**
 * Describe: 医生
 *
 */
class DoctorVerticalListAdapter : BaseQuickAdapter<MedicalStaffList,BaseViewHolder>(
    R.layout.item_doctor_vertical,null) {

    override fun convert(helper: BaseViewHolder, item: MedicalStaffList?) {

        // A null item is skipped, leaving whatever the recycled card showed before.
        if (item==null)return

        helper.setText(com.yf.yyb.R.id.name,item.name)
            .setText(com.yf.yyb.R.id.office,item.memberTitle)
            .setText(com.yf.yyb.R.id.groupName,item.groupName)
            .setText(R.id.hint,"擅长：${item.memberField}")

        Glide.with(mContext).load("https://assets.example/${item.picUrl}")
            .apply(ImageLoadOptions.avatarOptions()).into(helper.getView<ImageView>(com.yf.yyb.R.id.doctorImg))

        // Makes the detail button report through the item child click listener.
        helper.addOnClickListener(R.id.detail)

    }


}
