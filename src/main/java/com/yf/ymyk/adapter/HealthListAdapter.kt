/*
 * Binds health device goods into list rows showing the name, the discounted price, the original
 * price struck through, the sales count and a product image.
 */
package com.yf.ymyk.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.HealthDeviceBean

import com.bumptech.glide.Glide

//健康设备适配器
class HealthListAdapter : BaseQuickAdapter<HealthDeviceBean.GoodsBean, BaseViewHolder>(R.layout.item_health_device_list) {
    override fun convert(helper: BaseViewHolder, bean: HealthDeviceBean.GoodsBean?) {
        // The bean is assumed to be non-null, so a null item throws here.
        helper.setText(com.yf.yyb.R.id.tv_name,bean!!.goods_name)
            .setText(com.yf.yyb.R.id.tv_money,bean.discount_amount)
            .setText(com.yf.yyb.R.id.tv_original_money,"原价¥ ${bean.goods_amount}")
            .setText(R.id.tv_sales_amount,"销量 "+bean.goods_sales)
        val textView = helper.getView<TextView>(com.yf.yyb.R.id.tv_original_money)
        val paint = textView.paint
        // Replaces all paint flags with strike-through plus anti-aliasing, so the original price
        // is crossed out on every bind.
        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // The image address is a fixed base with goods_picUrl appended.
        Glide.with(mContext).load("https://assets.example/"+bean.goods_picUrl).into(helper.getView<ImageView>(com.yf.yyb.R.id.iv_image))

    }
}
