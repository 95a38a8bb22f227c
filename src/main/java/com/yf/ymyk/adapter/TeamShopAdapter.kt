/*
 * Binds team goods cards using the shop card layout: the name, the discounted amount behind a ¥
 * sign, and a Glide image from the item's picture path.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.TeamDetailInfoBean
import com.bumptech.glide.Glide

class TeamShopAdapter :
    BaseQuickAdapter<TeamDetailInfoBean.GoodsBean, BaseViewHolder>(R.layout.item_adapter_sleep_shop, null) {
    override fun convert(helper: BaseViewHolder, item: TeamDetailInfoBean.GoodsBean?) {
        if (item != null) {
            helper.setText(com.yf.yyb.R.id.name, item.goodsName)
                .setText(R.id.money, "¥ ${item.discountAmount}")
            Glide.with(mContext)
                .load("https://images.example/" + item.goodsPicUrl)
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }
    }
}
