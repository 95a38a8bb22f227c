/*
 * Binds strings to combo detail rows, putting each string into the content text and loading a
 * circular image.
 */
package com.yf.ymyk.adapter

import com.allen.library.CircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R

import com.bumptech.glide.Glide

class MyComboListDetailAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_my_combo_detail, null) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.run {
            helper.setText(com.yf.yyb.R.id.tv_content, item)
            val ivImg: CircleImageView = helper.getView(com.yf.yyb.R.id.iv_image)
            // The image path does not depend on the item, so every row loads the same picture.
            Glide.with(mContext).load("https://media.example//goods/HXJ_Resmed_S9.png").into(ivImg)
        }
    }
}
