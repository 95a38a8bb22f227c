/*
 * Binds a member into a vertical doctor card: name, title, group, a field line with a label in
 * front, and the avatar loaded from a fixed base address plus memberPicUrl.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MemberInfo

import com.bumptech.glide.Glide
import unnamed.ImageLoadOptions

/**
 * Describe: 医生
 *
 */
class DoctorVerticalAdapter : BaseQuickAdapter<MemberInfo,BaseViewHolder>(
    R.layout.item_doctor_vertical,null) {

    override fun convert(helper: BaseViewHolder, item: MemberInfo?) {

        // A null item returns early and leaves the recycled card unchanged.
        if (item==null)return

        helper.setText(com.yf.yyb.R.id.name,item.memberName)
            .setText(com.yf.yyb.R.id.office,item.memberTitle)
            .setText(com.yf.yyb.R.id.groupName,item.groupName)
            .setText(R.id.hint,"擅长：${item.memberField}")

        Glide.with(mContext).load("https://assets.example/${item.memberPicUrl}")
            .apply(ImageLoadOptions.avatarOptions()).into(helper.getView<ImageView>(com.yf.yyb.R.id.doctorImg))

        // Registers the detail view for child clicks, so taps on it go to the adapter's item child
        // click listener instead of the row click.
        helper.addOnClickListener(R.id.detail)

    }


}
