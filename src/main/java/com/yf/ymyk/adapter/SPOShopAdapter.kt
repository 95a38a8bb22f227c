package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.SPOHomeAllBean
import unnamed.g00

/**
 * 血氧商品: one goods card with its name, price and picture.
 */
class SPOShopAdapter :
    BaseQuickAdapter<SPOHomeAllBean.GoodsInfoBean, BaseViewHolder>(R.layout.item_adapter_sleep_shop, null) {
    override fun convert(helper: BaseViewHolder, item: SPOHomeAllBean.GoodsInfoBean?) {
        if (item != null) {
            helper.setText(R.id.name, item.goodsName)
                .setText(R.id.money, "¥ ${item.goodsAmount}")
            g00.d(mContext).load("https://images.example/" + item.goodsPicurl).I0(helper.getView<ImageView>(R.id.img))
        }
    }
}
