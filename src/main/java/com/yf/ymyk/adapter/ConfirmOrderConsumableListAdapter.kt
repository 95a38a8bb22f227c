/*
 * Serves as the nested list inside ConfirmOrderConsumableAdapter, which creates it once per row
 * RecyclerView and gives it each row's relation parts. Its pictures come from a host other than
 * the one the other adapters use.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ConfirmOrderBean

/**
 * Binds one consumable part of a confirm-order row: picture, name, price and a count of one.
 */
class ConfirmOrderConsumableListAdapter :
    BaseQuickAdapter<ConfirmOrderBean.RelationPartsBean, BaseViewHolder>(R.layout.item_cart_confirm_order_shop_list) {
    /**
     * A null item throws at the !!; after that, item is non-null for the text setters.
     */
    override fun convert(helper: BaseViewHolder, item: ConfirmOrderBean.RelationPartsBean?) {
        Glide.with(mContext)
            .load("https://cdn.example/" + item!!.partsGoodsPicUrl)
            .into(helper.getView<ImageView>(R.id.iv_image))
        helper.setText(R.id.tv_name, item.partsGoodsName)
            .setText(R.id.tv_money, "¥ ${item.partsAmount}")
            .setText(R.id.tv_count, "1")
    }
}
