/*
 * Fills score rows with a fixed title and description for each non-null string item; the string's
 * own value is not displayed.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R

class MonitorScoreDownAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_monitor_score_down, null) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.run {
            helper.setText(R.id.title, "测试")
                .setText(R.id.desc, "描述")
        }
    }
}
