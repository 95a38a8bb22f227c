/*
 * Binds a recommended product card: name, discounted price, struck-through original price, sales
 * count, and a picture from the fixed host plus goods_picUrl.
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

class CartRecommendGoodsListAdapter : BaseQuickAdapter<NewShopHomePageBean.HotGoodsBean, BaseViewHolder>(R.layout.item_new_shop_goods_list) {

    override fun convert(helper: BaseViewHolder, bean: NewShopHomePageBean.HotGoodsBean?) {
        // A null item throws here; the code below reads bean as non-null.
        bean!!
        helper.setText(R.id.tv_name, bean.goods_name)
                .setText(R.id.tv_money, bean.discount_amount)
                .setText(R.id.tv_original_money, "原价¥ ${bean.goods_amount}")
                .setText(R.id.tv_sales_amount, "销量 ${bean.goods_sales}")
        //中划线、帮助抗锯齿，防失真
        val tvOriginalMoney = helper.getView<TextView>(R.id.tv_original_money)
        // Combining both flags replaces any others, which keeps the strike-through and smooth
        // edges together.
        tvOriginalMoney.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        Glide.with(mContext).load("https://images.example/" + bean.goods_picUrl)
                .into(helper.getView<ImageView>(R.id.iv_image))
    }
}
