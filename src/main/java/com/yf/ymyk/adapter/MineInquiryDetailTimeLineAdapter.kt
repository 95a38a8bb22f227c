/*
 * Renders a numbered vertical timeline of StatusContents steps, each row showing the step text, an
 * optional remark and a TimelineView marker. setCurrentStatus picks the current step, and convert
 * styles earlier steps as filled and done, the current step in the primary color, and later steps
 * in gray. activePosition is written during binding, so the gray styling of later rows depends on
 * the current row being bound before them.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.StatusContents
import com.yf.ymyk.widget.timeline.TimelineView

import unnamed.LineType

class MineInquiryDetailTimeLineAdapter : BaseQuickAdapter<StatusContents, BaseViewHolder>(R.layout.item_adapter_mine_inquiry_time_line, null) {
    /**
     * Index of the current step, kept in 0..3 by setCurrentStatus, and 0 until that is called.
     */
    private var currentStatus = 0
    /**
     * Position of the row last bound as current. It is -1 until such a row is bound.
     */
    var activePosition = -1

    override fun convert(helper: BaseViewHolder, item: StatusContents?) {
        if (null != item) {
            val currentPosition = helper.adapterPosition
            val timeLine = helper.getView<TimelineView>(R.id.timeline)
            val timeLineTxt = helper.getView<TextView>(R.id.timelineTxt)
            val timelineHintTxt = helper.getView<TextView>(R.id.timelineHintTxt)
            timeLineTxt.text = item.content
            if (TextUtils.isEmpty(item.remark)) {
                timelineHintTxt.visibility = View.INVISIBLE
            } else {
                timelineHintTxt.visibility = View.VISIBLE
                timelineHintTxt.text = item.remark
            }

            // Earlier rows get a filled marker, and the current and later rows a hollow one; with
            // currentStatus 2, rows 0 and 1 are filled and rows 2 and 3 are not.
            if (currentPosition >= currentStatus) {
                timeLine.setFillMarker(false)
            } else {
                timeLine.setFillMarker(true)
            }

            timeLine.setDrawable(null)
            // Reset on every bind, because a recycled holder may still carry the primary color of
            // an earlier current row.
            timeLineTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_333))
            when {
                currentPosition == currentStatus -> {
                    timeLineTxt.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    activePosition = currentPosition
                    timeLine.setStartLineColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    timeLine.setEndLineColor(ContextCompat.getColor(mContext, R.color.grayBgVerify))
                }
                // While activePosition is -1, every non-current row, later ones included, falls
                // through to the primary styling below.
                activePosition != -1 && currentPosition > activePosition -> {
                    timeLine.setStartLineColor(ContextCompat.getColor(mContext, R.color.grayBgVerify))
                    timeLine.setEndLineColor(ContextCompat.getColor(mContext, R.color.grayBgVerify))
                    timeLine.setTextColor(ContextCompat.getColor(mContext, R.color.grayBgVerify))
                    timeLine.setMarkerColor(ContextCompat.getColor(mContext, R.color.grayBgVerify))
                }
                else -> {
                    timeLine.setStartLineColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    timeLine.setEndLineColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    timeLine.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    timeLine.setMarkerColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                }
            }
            timeLine.setLineType(initLine(currentPosition))  //设置绘制类型
            timeLine.setNumber(currentPosition + 1) //设置编号
            timeLine.setActive(currentPosition == currentStatus) //设置激活状态
        }
    }

    /**
     * With 4 items, positions 0, 1, 2 and 3 give BEGIN, NORMAL, NORMAL and END; a single item gets
     * ONLYONE before the position checks.
     */
    private fun initLine(position: Int): LineType {
        return when {
            itemCount == 1 -> LineType.ONLYONE //如果只有一个Item
            position == 0 ->  LineType.BEGIN //开始
            position == itemCount - 1 -> LineType.END //结束
            else -> LineType.NORMAL //普通
        }
    }

    /**
     * Does not refresh the list, so rows already bound keep their old styling until rebound.
     */
    fun setCurrentStatus(status: Int) {
        currentStatus = when(status) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
    }
}
