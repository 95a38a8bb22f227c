/*
 * Binds invoiceable order rows with submit time, buyer, amount and order kind. It has none of the
 * radio button or click wiring of InvoiceChooseListAdapter.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.InvoiceOrderBean

class InvoiceOrderListAdapter :
    BaseQuickAdapter<InvoiceOrderBean.ListBean, BaseViewHolder>(R.layout.item_invoice_order_list) {

    override fun convert(helper: BaseViewHolder, bean: InvoiceOrderBean.ListBean?) {
        // The bean is asserted non-null with !!.
        helper.setText(R.id.tv_date, "提交时间：${bean!!.order_time}")
            .setText(R.id.tv_person, bean.name)
            .setText(R.id.tv_money, "订单金额：${bean.amount.toString()}")
            .setText(
                R.id.tv_name, when (bean.order_type) {
                    // Same code table as InvoiceChooseListAdapter. An unknown order_type shows 商品.
                    1 -> "图文问诊"
                    2 -> "视频问诊"
                    3 -> "预约挂号"
                    4 -> "预约上门"
                    5 -> "商城商品"
                    6 -> "商城套餐"
                    7 -> "SVIP套餐"
                    8 -> "图文快速问诊"
                    9 -> "视频快速问诊"
                    else -> "商品"
                }
            )
    }
}
