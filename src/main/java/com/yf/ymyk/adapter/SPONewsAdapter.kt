package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.SPOHomeAllBean
import unnamed.g00

/**
 * 血氧健康资讯: one news banner picture.
 */
class SPONewsAdapter :
    BaseQuickAdapter<SPOHomeAllBean.Spo2BannerBean, BaseViewHolder>(R.layout.item_adapter_healthy_news, null) {
    override fun convert(helper: BaseViewHolder, item: SPOHomeAllBean.Spo2BannerBean?) {
        if (item != null) {
            g00.d(mContext).load("https://images.example/" + item.bannerUrl).I0(helper.getView<ImageView>(R.id.img))
        }
    }
}
