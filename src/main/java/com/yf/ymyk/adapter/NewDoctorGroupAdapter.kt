/*
 * Binds medical group members to rows that show their name and member title, plus a photo that
 * Glide loads from picUrl with the doctor image options.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MedicalGroupInfoList

import unnamed.ImageLoadOptions
import com.bumptech.glide.Glide

class NewDoctorGroupAdapter :
    BaseQuickAdapter<MedicalGroupInfoList, BaseViewHolder>(R.layout.item_team_doctor_member, null) {

    override fun convert(helper: BaseViewHolder, item: MedicalGroupInfoList?) {
        item?.run {
            helper.setText(com.yf.yyb.R.id.name, item.name)
                .setText(com.yf.yyb.R.id.office, item.memberTitle)

            // The doctor image options are applied to this request before it loads into doctorImg.
            Glide.with(mContext).load("https://media.example/${item.picUrl}")
                .apply(ImageLoadOptions.doctorImageOptions())
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.doctorImg))
        }
    }
}
