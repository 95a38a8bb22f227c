/*
 * Binds each VipMemberInfo to a member card with name, title, group name and a field line prefixed
 * by its label. It also shows a circle-cropped photo that Glide loads from memberPicUrl joined to
 * a fixed base address.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.VipMemberInfo
import unnamed.ImageLoadOptions

class VipYesListAdapter :  BaseQuickAdapter<VipMemberInfo, BaseViewHolder>(R.layout.item_adapter_meal_vip, null) {


    override fun convert(helper: BaseViewHolder, info: VipMemberInfo?) {
       info?.let {
           helper.setText(R.id.name,info.memberName).setText(R.id.office,info.memberTitle)
               .setText(R.id.groupName,info.groupName).setText(R.id.goodAtTxt,"擅长:"+info.memberField)
           Glide.with(mContext)
               .load("https://images.example/"+info.memberPicUrl)
               .apply(ImageLoadOptions.circleCrop())
               .into(helper.getView<ImageView>(R.id.img));
           // Both ids go to the same child-click listener, which tells taps apart by the clicked
           // view's id.
           helper.addOnClickListener(R.id.office, R.id.start)
       }

    }
}
