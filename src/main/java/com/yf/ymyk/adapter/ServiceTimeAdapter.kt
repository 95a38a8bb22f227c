/*
 * Shows the hour and minute of each ChooseServiceTimeBean and styles the text by its enable and
 * select flags.
 */
package com.yf.ymyk.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ChooseServiceTimeBean

/**
 *  desc   :服务时间时分
 */
class ServiceTimeAdapter :
    BaseQuickAdapter<ChooseServiceTimeBean, BaseViewHolder>(R.layout.item_choose_service_time, null) {

    override fun convert(helper: BaseViewHolder, bean: ChooseServiceTimeBean?) {
        bean?.run {
            // name must hold a space followed by a colon-separated time, so "x 09:30:00" shows
            // "09:30"; without a space or a colon the indexing throws.
            val s = name.split(" ")
            val hour = s[1].split(":")
            helper.setText(R.id.tv_name, "${hour[0]}:${hour[1]}")
            // Both branches set the enabled state and the color, because a recycled row keeps
            // whatever the previous item set.
            if (isEnable) {
                helper.setEnabled(R.id.tv_name, true)

                helper.setTextColor(
                    R.id.tv_name,
                    recyclerView.resources.getColor(R.color.color_333)
                )
            } else {
                helper.setEnabled(R.id.tv_name, false)

                helper.setTextColor(
                    R.id.tv_name,
                    recyclerView.resources.getColor(R.color.color_c6c6c6)
                )
            }
            helper.getView<TextView>(R.id.tv_name).isSelected = isSelect
        }
    }

}
