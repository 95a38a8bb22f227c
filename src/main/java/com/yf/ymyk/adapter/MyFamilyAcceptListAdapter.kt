/*
 * Binds relation entries to family rows that show shareName, a fixed remark and an avatar loaded
 * from picUrl.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.RelationListData

import com.bumptech.glide.Glide

class MyFamilyAcceptListAdapter :
    BaseQuickAdapter<RelationListData, BaseViewHolder>(R.layout.item_my_family_accept, null) {
    override fun convert(helper: BaseViewHolder, item: RelationListData?) {
        item?.run {
            // Registers iv_edit for child clicks, so taps on it go to the BaseQuickAdapter
            // child-click listener instead of the item click.
            helper.addOnClickListener(R.id.iv_edit)
            helper.setText(com.yf.yyb.R.id.tv_name, item.shareName)
                .setText(R.id.tv_remark, "暂无")
            Glide.with(mContext).load("https://media.example/${item.picUrl}").into(helper.getView<ImageView>(com.yf.yyb.R.id.iv_image))
        }
    }
}
