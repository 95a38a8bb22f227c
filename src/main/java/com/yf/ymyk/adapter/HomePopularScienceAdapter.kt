/*
 * Binds each popular-science item by setting its title and summary text. It loads the item's logo
 * image, built from the image host prefix, into the row.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.HealthContent
import unnamed.ImageLoader

class HomePopularScienceAdapter :
    BaseQuickAdapter<HealthContent, BaseViewHolder>(R.layout.item_adapter_popular_science, null) {
    override fun convert(helper: BaseViewHolder, content: HealthContent?) {
        content?.let {
            helper.setText(R.id.titleTxt, it.title).setText(R.id.hintTxt, it.content)
            // The thumbnail path logourl goes after the fixed image host prefix.
            ImageLoader.with(mContext).load("https://images.example/" + it.logourl).into(helper.getView(R.id.img))
        }
    }
}
