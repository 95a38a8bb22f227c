/*
 * Binds invoice history rows with order time, invoice kind, amount and status. Numeric type and
 * status codes are turned into display labels.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.InvoiceHistoryBean

class InvoiceHistoryListAdapter :
    BaseQuickAdapter<InvoiceHistoryBean.ListBean, BaseViewHolder>(R.layout.item_invoice_history_list) {

    override fun convert(helper: BaseViewHolder, bean: InvoiceHistoryBean.ListBean?) {

        // The bean is asserted non-null. The date is shown raw, without the label prefix the order
        // adapters add.
        helper.setText(R.id.tv_date, bean!!.order_time)
            .setText(
                R.id.tv_name, when (bean.invoice_type) {
                    // Types 1 to 3 name the invoice kind. Any other value shows the generic 开票
                    // label.
                    1 -> "套餐开票"
                    2 -> "商品开票"
                    3 -> "问诊开票"
                    else -> "开票"
                }
            ).setText(
                R.id.tv_money, bean.amount.toString()
            ).setText(
                R.id.tv_state, when (bean.status) {
                    // Statuses 0 to 3 map to states. Any other status leaves tv_state blank.
                    0 -> "开票中"
                    1 -> "已开票"
                    2 -> "已拒绝"
                    3 -> "已取消"
                    else -> ""
                }
            )

    }
}
