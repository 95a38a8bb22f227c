package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.SPOMeasureListBean

/**
 * 血氧测量记录: one measuring session with its time span, state and the first value set
 * (average SpO2, pulse rate and PI); "详情" is a child click.
 */
class MeasureRecordListAdapter :
    BaseQuickAdapter<SPOMeasureListBean, BaseViewHolder>(R.layout.item_measure_record, null) {
    override fun convert(helper: BaseViewHolder, item: SPOMeasureListBean?) {
        if (item == null) return
        helper.setText(R.id.tv_time, "${item.startTime ?: ""} - ${item.endTime ?: ""}")
            .setText(R.id.tv_status, item.state ?: "")
        val values = item.valueslist?.firstOrNull()
        helper.setText(R.id.tv_spo, values?.avgcord?.toString() ?: "--")
            .setText(R.id.tv_pr, values?.avghrcord?.toString() ?: "--")
            .setText(R.id.tv_pi, values?.avgpicord?.toString() ?: "--")
        helper.addOnClickListener(R.id.tv_detail)
    }
}
