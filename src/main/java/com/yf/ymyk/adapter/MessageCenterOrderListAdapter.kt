package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MessageQuestionList

/**
 * 一位医生的问诊订单：下单时间、问诊类型、订单状态。
 */
class MessageCenterOrderListAdapter :
    BaseQuickAdapter<MessageQuestionList, BaseViewHolder>(R.layout.item_message_center_order, null) {

    override fun convert(helper: BaseViewHolder, item: MessageQuestionList?) {
        item?.let {
            helper.setText(R.id.orderTime, it.orderTime)
            helper.setText(R.id.orderType, if (it.orderType == 2) "视频问诊" else "图文问诊")
            helper.setText(R.id.orderStatus, when (it.orderStatus) {
                0 -> "未付款"
                1 -> "未接诊"
                2 -> "进行中"
                3 -> "已完成"
                4 -> "已取消"
                5 -> "已退款"
                else -> ""
            })
        }
    }
}
