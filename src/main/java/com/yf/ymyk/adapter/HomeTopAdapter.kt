/*
 * Shows home entries as a name and an image, but reports at most three rows to the list. Any extra
 * items stay in the data unseen.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.HomeTopBean
import unnamed.ImageLoader

class HomeTopAdapter : BaseQuickAdapter<HomeTopBean, BaseViewHolder>(R.layout.item_adapter_home, null) {
    override fun convert(helper: BaseViewHolder, content: HomeTopBean?) {
        content?.let {
            helper.setText(R.id.name, it.name)
            // Unlike the other adapters here, img is passed to loadImage as it is, with no host
            // prefix added.
            ImageLoader.with(mContext).loadImage(it.img).into(helper.getView(R.id.img))
        }

    }

    /**
     * Reports at most three rows, never more than the base adapter holds.
     */
    override fun getItemCount(): Int {
        return minOf(super.getItemCount(), 3)
    }
}
