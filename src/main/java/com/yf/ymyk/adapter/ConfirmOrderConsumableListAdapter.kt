package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ConfirmOrderBean
import unnamed.g00

class ConfirmOrderConsumableListAdapter : BaseQuickAdapter<ConfirmOrderBean.RelationPartsBean, BaseViewHolder>(R.layout.item_cart_confirm_order_shop_list) {

    override fun convert(helper: BaseViewHolder, bean: ConfirmOrderBean.RelationPartsBean?) {
        // A null item throws NullPointerException.
        bean!!.run {
            g00.d(mContext).load("https://images.example/" + partsGoodsPicUrl)
                    .I0(helper.getView<ImageView>(R.id.iv_image))
            helper.setText(R.id.tv_name, partsGoodsName)
                    .setText(R.id.tv_money, "¥ $partsAmount")
                    .setText(R.id.tv_count, "1")
        }
    }
}
