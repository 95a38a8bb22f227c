/*
 * Shows the month-day part of each ChooseServiceTimeBean's name, dimmed when disabled and marked
 * selected by isSelect, on the same row layout as ServiceTimeAdapter.
 */
package com.yf.ymyk.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ChooseServiceTimeBean

/**
 *  desc   :服务时间月日
 */
class ServiceTimeDayAdapter :
    BaseQuickAdapter<ChooseServiceTimeBean, BaseViewHolder>(R.layout.item_choose_service_time, null) {

    override fun convert(helper: BaseViewHolder, bean: ChooseServiceTimeBean?) {
        bean?.run {
            // The part of name before the first space needs at least three dash-separated fields,
            // so "a-05-01 10:00" shows "05-01"; fewer fields make the indexing throw.
            val s = name.split(" ")
            val hour = s[0].split("-")
            helper.setText(R.id.tv_name, "${hour[1]}-${hour[2]}")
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
