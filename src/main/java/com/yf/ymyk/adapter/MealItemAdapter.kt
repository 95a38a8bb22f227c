/*
 * Binds VIP package content rows by setting the text and loading a picture from the image host
 * prefix.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.VipContent
import unnamed.ImageLoader

class MealItemAdapter : BaseQuickAdapter<VipContent, BaseViewHolder>(R.layout.item_adapter_meal_text_img, null) {
    override fun convert(helper: BaseViewHolder, content: VipContent?) {
        content?.let {
            helper.setText(R.id.hint, it.content)
            // The picture path contentLogourl goes after the fixed image host prefix.
            ImageLoader.with(mContext).load("https://images.example/" + it.contentLogourl).into(helper.getView(R.id.img))
        }
    }
}
