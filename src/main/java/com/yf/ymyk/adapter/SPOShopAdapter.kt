/*
 * Binds one goods card of the SPO screen with its name, price and picture, using the sleep shop
 * row layout. A null item is skipped.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.SPOHomeAllBean
import com.bumptech.glide.Glide

/**
 * 血氧商品: one goods card with its name, price and picture.
 */
class SPOShopAdapter :
    BaseQuickAdapter<SPOHomeAllBean.GoodsInfoBean, BaseViewHolder>(R.layout.item_adapter_sleep_shop, null) {
    override fun convert(helper: BaseViewHolder, item: SPOHomeAllBean.GoodsInfoBean?) {
        if (item != null) {
            helper.setText(R.id.name, item.goodsName)
                .setText(R.id.money, "¥ ${item.goodsAmount}")
            Glide.with(mContext).load("https://images.example/" + item.goodsPicurl).into(helper.getView<ImageView>(R.id.img))
        }
    }
}
