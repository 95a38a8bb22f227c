/*
 * Binds shop goods cards with the name, a price behind a ¥ sign and a Glide image from the goods
 * picture path; null items are skipped.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.InquiryGoodsInfo
import com.bumptech.glide.Glide

class SleepShopAdapter :
    BaseQuickAdapter<InquiryGoodsInfo, BaseViewHolder>(R.layout.item_adapter_sleep_shop, null) {
    override fun convert(helper: BaseViewHolder, item: InquiryGoodsInfo?) {
        if (item != null) {
            helper.setText(com.yf.yyb.R.id.name, item.goodsName)
                .setText(R.id.money, "¥ ${item.goodsAmount}")
            // Loading into this row's view on each bind replaces the image a recycled row showed
            // before.
            Glide.with(mContext)
                .load("https://images.example/" + item.goodsPicurl)
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }
    }
}
