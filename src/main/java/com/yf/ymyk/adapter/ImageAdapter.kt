/*
 * Lists image paths, one per row. Each non-null string goes after a fixed image host prefix and is
 * loaded into the row's img view.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import unnamed.ImageLoader

class ImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, null) {
    override fun convert(helper: BaseViewHolder, content: String?) {
        content?.let {
            ImageLoader.with(mContext).load("https://images.example/" + it).into(helper.getView(R.id.img))
        }
    }
}
