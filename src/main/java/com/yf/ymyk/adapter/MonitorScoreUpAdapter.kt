/*
 * Binds patient score entries to a ColorfulProgressBar per row, taking the title from recordType
 * and both the hint and the progress from recordScore.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cynovex.basemvp.widget.ColorfulProgressBar
import com.yf.ymyk.R
import com.yf.ymyk.bean.PatientScoreData

class MonitorScoreUpAdapter :
    BaseQuickAdapter<PatientScoreData, BaseViewHolder>(R.layout.item_monitor_score_up, null) {
    override fun convert(helper: BaseViewHolder, item: PatientScoreData?) {
        item?.run {
            val progressBar: ColorfulProgressBar =
                helper.getView(R.id.colorProgressBar)
            // recordType 1 to 4 selects heart rate, blood oxygen, blood pressure or steps; any
            // other value gives an empty title.
            val title = when (item.recordType) {
                1 -> {
                    "心率"
                }
                2 -> {
                    "血氧"
                }
                3 -> {
                    "血压"
                }
                4 -> {
                    "步数"
                }
                else -> {
                    ""
                }
            }
            progressBar.setText(title)
            // A recordScore of 80 shows as 80 followed by the points suffix and also sets the
            // progress to 80.
            progressBar.setHint("${item.recordScore}分")
            progressBar.setProgress(item.recordScore)
        }
    }
}
