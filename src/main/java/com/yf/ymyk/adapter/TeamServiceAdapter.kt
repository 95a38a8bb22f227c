/*
 * Shows team service rows as images only, reusing the sleep image layout. Each image is loaded by
 * Glide from a fixed host prefix plus the item's background path, and null items are skipped.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.TeamDetailInfoBean
import com.bumptech.glide.Glide

class TeamServiceAdapter :
    BaseQuickAdapter<TeamDetailInfoBean.ServiceBean, BaseViewHolder>(R.layout.item_adapter_healthy_sleep, null) {
    override fun convert(helper: BaseViewHolder, item: TeamDetailInfoBean.ServiceBean?) {
        if (item != null) {
            Glide.with(mContext)
                .load("https://images.example/" + item.backgroundUrl)
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }
    }
}
