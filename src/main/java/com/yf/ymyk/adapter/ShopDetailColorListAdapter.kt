/*
 * Binds each color option of a goods detail into a row showing only its colorName; a null item is
 * skipped and the recycled row keeps its previous text.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.GoodsDetailBean

/**
 *  desc   :商品详情颜色列表
 */
class ShopDetailColorListAdapter :
    BaseQuickAdapter<GoodsDetailBean.ColorInfoBean, BaseViewHolder>(R.layout.item_shop_detail_color) {

    override fun convert(helper: BaseViewHolder, bean: GoodsDetailBean.ColorInfoBean?) {
        bean?.run {
            helper.setText(
                R.id.tv_name, colorName
            )
        }
    }
}
