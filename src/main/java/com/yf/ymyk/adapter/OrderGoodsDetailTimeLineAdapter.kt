/*
 * Draws a status timeline. On each bind it finds the last step whose status is 1, then colours
 * earlier rows as done, that row as current and later rows as pending. The marker number and line
 * shape come from the row's place in the list.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.OrderDetailStatusContentBean
import com.yf.ymyk.widget.timeline.TimelineView
import unnamed.LineType

/**
 * Status timeline of a goods order, a return order or a parcel: steps whose status is 1 are
 * reached and drawn in the primary colour, the last reached step is the active one, later steps
 * are grey.
 */
class OrderGoodsDetailTimeLineAdapter :
    BaseQuickAdapter<OrderDetailStatusContentBean, BaseViewHolder>(R.layout.item_adapter_mine_inquiry_time_line, null) {

    /** The order's own status code (see OrderGoodsDetailBean.orderStatus). */
    var orderStatus = 0
        private set

    fun setOrderStatus(status: Int) {
        orderStatus = status
    }

    /**
     * Recomputed on every bind. It is -1 when no step has status 1, and then every row takes the
     * pending colours. For statuses 1, 1, 0, 0 it is 1.
     */
    private fun activeIndex(): Int = data.indexOfLast { it.status == 1 }

    /**
     * With four rows, row 0 is BEGIN, row 3 is END, and rows 1 and 2 are NORMAL. A list with a
     * single row gives ONLYONE.
     */
    private fun lineTypeAt(position: Int): LineType = when {
        itemCount == 1 -> LineType.ONLYONE
        position == 0 -> LineType.BEGIN
        position == itemCount - 1 -> LineType.END
        else -> LineType.NORMAL
    }

    override fun convert(helper: BaseViewHolder, item: OrderDetailStatusContentBean?) {
        if (item == null) return
        // The holder's adapter position decides the row's colours, shape and number.
        val position = helper.adapterPosition
        val active = activeIndex()
        val timeLine = helper.getView<TimelineView>(R.id.timeline)
        val timelineTxt = helper.getView<TextView>(R.id.timelineTxt)
        val timelineHintTxt = helper.getView<TextView>(R.id.timelineHintTxt)
        timelineTxt.text = item.content
        // INVISIBLE keeps the hint's space in the layout when the remark is empty.
        if (TextUtils.isEmpty(item.remark)) {
            timelineHintTxt.visibility = View.INVISIBLE
        } else {
            timelineHintTxt.visibility = View.VISIBLE
            timelineHintTxt.text = item.remark
        }
        val primary = ContextCompat.getColor(mContext, R.color.colorPrimary)
        val grey = ContextCompat.getColor(mContext, R.color.grayBgVerify)
        timeLine.setDrawable(null)
        // Only steps before the current one get a filled marker. With statuses 1, 1, 0, 0, only
        // row 0 is filled, and row 1 is current with a primary start line and a grey end line.
        timeLine.setFillMarker(position < active)
        when {
            position == active -> {
                timelineTxt.setTextColor(primary)
                timeLine.setStartLineColor(primary)
                timeLine.setEndLineColor(grey)
                timeLine.setMarkerColor(primary)
            }
            position < active -> {
                timelineTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_333))
                timeLine.setStartLineColor(primary)
                timeLine.setEndLineColor(primary)
                timeLine.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                timeLine.setMarkerColor(primary)
            }
            else -> {
                timelineTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_333))
                timeLine.setStartLineColor(grey)
                timeLine.setEndLineColor(grey)
                timeLine.setTextColor(grey)
                timeLine.setMarkerColor(grey)
            }
        }
        timeLine.setLineType(lineTypeAt(position))
        // Step numbers start at one, so row 0 shows 1.
        timeLine.setNumber(position + 1)
        timeLine.setActive(position == active)
    }
}
