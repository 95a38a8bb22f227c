/*
 * Lists the service items of a try-out order, each prefixed with its one-based number.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R

/**
 * 申请试用 订单详情--服务内容
 */
class TryOrderDetailContentAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_try_order_detail_content, null) {
    /**
     * Written by getItem and read by convert; for position 0 it holds 1, so the row text starts
     * with "1、".
     */
    var itemIndex = 0
    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.let {
            helper.setText(com.yf.yyb.R.id.tv_content, "$itemIndex" + "、" + it)
        }
    }

    /**
     * This relies on the base adapter calling getItem for a row just before convert for that row,
     * so that itemIndex matches the row being bound.
     */
    override fun getItem(position: Int): String? {
        itemIndex = position + 1
        return super.getItem(position)
    }

}
