package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MessageCenterData

/**
 * 消息中心列表：标题、内容、发布时间。
 */
class MessageCenterListAdapter :
    BaseQuickAdapter<MessageCenterData, BaseViewHolder>(R.layout.item_message_center, null) {

    override fun convert(helper: BaseViewHolder, item: MessageCenterData?) {
        item?.let {
            helper.setText(R.id.title, it.title ?: "")
            helper.setText(R.id.content, it.content ?: "")
            helper.setText(R.id.publishTime, it.publishTime ?: "")
        }
    }
}
