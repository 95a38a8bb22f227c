/*
 * Binds a shop home-page goods card with its name, discounted price, struck-through original
 * price, sales count and an image fetched with Glide.
 */
package com.yf.ymyk.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.NewShopHomePageBean
import com.bumptech.glide.Glide

class ShopPageGoodsListAdapter :
    BaseQuickAdapter<NewShopHomePageBean.GoodsBean, BaseViewHolder>(R.layout.item_new_shop_goods_list) {

    /**
     * The item must be non-null, because the !! throws otherwise.
     */
    override fun convert(helper: BaseViewHolder, item: NewShopHomePageBean.GoodsBean?) {
        helper.setText(com.yf.yyb.R.id.tv_name, item!!.goods_name)
            .setText(com.yf.yyb.R.id.tv_money, item.discount_amount)
            .setText(com.yf.yyb.R.id.tv_original_money, "原价¥ ${item.goods_amount}")
            .setText(R.id.tv_sales_amount, "销量 ${item.goods_sales}")
        val original_money = helper.getView<TextView>(com.yf.yyb.R.id.tv_original_money)
        val paint = original_money.paint
        // Anti-alias is OR-ed in alongside strike-through because assigning flags replaces the
        // whole set.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        val goodsImg = helper.getView<ImageView>(com.yf.yyb.R.id.iv_image)
        // The picture path is appended to a fixed host prefix, and each bind loads into this row's
        // view, replacing the image a recycled row showed before.
        Glide.with(mContext).load("https://images.example/" + item.goods_picUrl).into(goodsImg)
    }
}
