/*
 * Binds each medical group member into an inquiry-doctor row: name, title, group, field and
 * consult fee as text, with the avatar loaded through Glide.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MedicalGroupInfoList

import com.bumptech.glide.Glide
import unnamed.ImageLoadOptions

/**
 * Describe: 医生适配器
 *
 */
class DoctorGroupAdapter : BaseQuickAdapter<MedicalGroupInfoList, BaseViewHolder>(
    R.layout.item_inquiry_doctor,null) {

    override fun convert(helper: BaseViewHolder, item: MedicalGroupInfoList?) {

        // A null item returns early, leaving the recycled row showing its previous content.
        if (item==null)return
        // The fee is shown after a yen sign and a space, so an amountConsult of 50 shows as "¥
        // 50". The avatar address is a fixed base with picUrl appended.
        helper.setText(com.yf.yyb.R.id.name, item.name)
            .setText(com.yf.yyb.R.id.office, item.memberTitle)
            .setText(com.yf.yyb.R.id.groupName, item.groupName)
            .setText(R.id.hint, item.memberField)
            .setText(R.id.money,"¥ ${item.amountConsult}")

        // 头像
        Glide.with(mContext)
            .load("https://assets.example/${item.picUrl}")
            .apply(ImageLoadOptions.avatarOptions())
            .into(helper.getView<ImageView>(com.yf.yyb.R.id.doctorImg)
        )

    }

}
