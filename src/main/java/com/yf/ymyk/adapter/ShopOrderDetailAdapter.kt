/*
 * Binds each cart item of a confirmed order into a row showing picture, name, color, price and
 * quantity.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.OrderGoodsDetailBean

/**
 *  desc   :购物车确认订单详情
 */
class ShopOrderDetailAdapter :
    BaseQuickAdapter<OrderGoodsDetailBean.CartListBean, BaseViewHolder>(R.layout.item_cart_confirm_order_shop_list) {

    override fun convert(helper: BaseViewHolder, bean: OrderGoodsDetailBean.CartListBean?) {
        // bean is dereferenced with !!, so a null item throws.
        val view = helper.getView<ImageView>(R.id.iv_image)
        Glide.with(mContext).load("https://images.example/" + bean!!.goodsPicUrl).into(view)
        // quantity is turned into text so the CharSequence overload of setText is used, and the
        // color line is hidden when colorName is null or empty.
        helper.setText(R.id.tv_name, bean.goodsName)
            .setText(R.id.tv_color, "颜色分类：${bean.colorName}")
            .setText(R.id.tv_money, "¥ ${bean.amount}")
            .setText(R.id.tv_count, bean.quantity.toString())
            .setGone(R.id.tv_color, !TextUtils.isEmpty(bean.colorName))

    }

}
