/*
 * Binds the nursing items of a classification to rows that show the item name and, when a logo
 * path is present, a logo loaded with Glide.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.NurseMoreClassifyBean

import com.bumptech.glide.Glide

class MoreClassifyChildrenAdapter :
    BaseQuickAdapter<NurseMoreClassifyBean.ListBean.NursingListBean, BaseViewHolder>(R.layout.item_more_classify_child, null) {
    override fun convert(helper: BaseViewHolder, item: NurseMoreClassifyBean.ListBean.NursingListBean?) {
        item?.run {
            helper.setText(com.yf.yyb.R.id.name, item.nursingName)
            // An empty or null logo path skips the load, so a recycled row keeps whatever image it
            // showed before.
            if (!TextUtils.isEmpty(item.nursingLogourl)) {
                Glide.with(mContext).load("https://media.example/${item.nursingLogourl}")
                    .into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
            }
        }
    }
}
