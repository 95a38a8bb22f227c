/*
 * Binds one banner picture per row. A null item leaves the recycled row unchanged.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.SPOHomeAllBean
import com.bumptech.glide.Glide

/**
 * 血氧健康资讯: one news banner picture.
 */
class SPONewsAdapter :
    BaseQuickAdapter<SPOHomeAllBean.Spo2BannerBean, BaseViewHolder>(R.layout.item_adapter_healthy_news, null) {
    override fun convert(helper: BaseViewHolder, item: SPOHomeAllBean.Spo2BannerBean?) {
        if (item != null) {
            // The banner path is appended to a fixed base address, and Glide loads it into the
            // row's image.
            Glide.with(mContext).load("https://images.example/" + item.bannerUrl).into(helper.getView<ImageView>(R.id.img))
        }
    }
}
