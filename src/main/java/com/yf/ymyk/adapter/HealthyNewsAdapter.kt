/*
 * Fills each row of a banner list by loading the item's banner image into its img view. A row
 * whose item is null is left as it was.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.InquiryBanner
import unnamed.ImageLoader

class HealthyNewsAdapter : BaseQuickAdapter<InquiryBanner, BaseViewHolder>(R.layout.item_adapter_healthy_news, null) {
    override fun convert(helper: BaseViewHolder, content: InquiryBanner?) {
        content?.let {
            // The image address is built by putting bannerUrl after a fixed image host prefix.
            ImageLoader.with(mContext).load("https://images.example/" + it.bannerUrl).into(helper.getView(R.id.img))
        }
    }
}
