/*
 * Binds one part row inside a confirm-order package: it loads the part image by appending
 * partsGoodsPicUrl to a fixed base address, then shows the part's name, its price prefixed with ¥,
 * and a quantity.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ConfirmOrderBean

class ConfirmOrderPartsListAdapter :
    BaseQuickAdapter<ConfirmOrderBean.PackageListBean.RelationPartsBeanX, BaseViewHolder>(R.layout.item_cart_confirm_order_shop_list) {
    override fun convert(
        helper: BaseViewHolder,
        item: ConfirmOrderBean.PackageListBean.RelationPartsBeanX?
    ) {
        // The item must be non-null; the !! below throws otherwise.
        val iv = helper.getView<ImageView>(com.yf.yyb.R.id.iv_image)
        Glide.with(mContext)
            .load("https://cdn.example/" + item!!.partsGoodsPicUrl)
            .into(iv)

        helper.setText(com.yf.yyb.R.id.tv_name, item.partsGoodsName)
            .setText(com.yf.yyb.R.id.tv_money, "¥ ${item.partsAmount}")
            .setText(com.yf.yyb.R.id.tv_count, "1")

    }
}
