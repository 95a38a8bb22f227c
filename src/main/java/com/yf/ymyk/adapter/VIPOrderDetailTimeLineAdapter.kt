/*
 * Draws a numbered order-status timeline: rows before activeIndex are past steps, the row at
 * activeIndex is highlighted, and later rows are greyed. convert picks the marker fill and the
 * line and text colours by comparing the row position with activeIndex and lastActiveIndex.
 * lineTypeAt picks the segment shape from the row's place in the list. lastActiveIndex is shared
 * across binds, so colours depend on the order in which rows are bound.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.VIPOrderDetailBean
import com.yf.ymyk.widget.timeline.TimelineView
import unnamed.LineType

class VIPOrderDetailTimeLineAdapter :
    BaseQuickAdapter<VIPOrderDetailBean.StatusContentBean, BaseViewHolder>(R.layout.item_adapter_mine_inquiry_time_line, null) {

    /**
     * The position of the current status; it stays 0 until setActiveIndex changes it.
     */
    private var activeIndex = 0

    /**
     * Holds -1 until the active row has been bound, and then holds that row's position; non-active
     * rows compare against it.
     */
    private var lastActiveIndex = -1

    /**
     * A single item gets ONLYONE. Otherwise, with 4 items, positions 0 to 3 get BEGIN, NORMAL,
     * NORMAL and END.
     */
    private fun lineTypeAt(i: Int): LineType {
        if (itemCount == 1) {
            return LineType.ONLYONE
        } else {
            if (i == 0) {
                return LineType.BEGIN
            } else if (i == itemCount - 1) {
                return LineType.END
            } else {
                return LineType.NORMAL
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: VIPOrderDetailBean.StatusContentBean?) {
        if (item != null) {
            val adapterPosition = helper.adapterPosition
            val timeLine = helper.getView<TimelineView>(R.id.timeline)
            val timelineTxt = helper.getView<TextView>(R.id.timelineTxt)
            val timelineHintTxt = helper.getView<TextView>(R.id.timelineHintTxt)
            timelineTxt.text = item.content
            // TextUtils.isEmpty also covers null, and INVISIBLE keeps the hint's space in the row.
            if (TextUtils.isEmpty(item.remark)) {
                timelineHintTxt.visibility = View.INVISIBLE
            } else {
                timelineHintTxt.visibility = View.VISIBLE
                timelineHintTxt.text = item.remark
            }

            //前面都是过去的状态
            if (adapterPosition >= activeIndex) {
                // Only rows before activeIndex get a filled marker: with activeIndex 2, rows 0 and
                // 1 are filled, and row 2 and later are hollow.
                timeLine.setFillMarker(false)
            } else {
                timeLine.setFillMarker(true)
            }
            timeLine.setDrawable(null)
            if (adapterPosition == activeIndex) { //当前状态
                timelineTxt.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                lastActiveIndex = adapterPosition
                timeLine.setStartLineColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                timeLine.setEndLineColor(ContextCompat.getColor(mContext, R.color.grayBgVerify))
            } else {
                timelineTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_333))
                // Rows are coloured primary while the active row is still unbound (-1) or when
                // they are at or before it. With activeIndex 2 and rows bound in the order 0, 1,
                // 2, 3, rows 0 and 1 go primary, row 2 sets lastActiveIndex to 2, and row 3 goes
                // grey.
                if (lastActiveIndex == -1 || adapterPosition <= lastActiveIndex) {
                    timeLine.setStartLineColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.colorPrimary
                        )
                    )
                    timeLine.setEndLineColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    timeLine.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                    timeLine.setMarkerColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                } else {
                    timeLine.setStartLineColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.grayBgVerify
                        )
                    )
                    timeLine.setEndLineColor(ContextCompat.getColor(mContext, R.color.grayBgVerify))
                    timeLine.setTextColor(ContextCompat.getColor(mContext, R.color.grayBgVerify))
                    timeLine.setMarkerColor(ContextCompat.getColor(mContext, R.color.grayBgVerify))
                }

            }
            timeLine.setLineType(lineTypeAt(adapterPosition))
            // The shown number is one-based, so position 0 shows 1.
            timeLine.setNumber(adapterPosition + 1) // 数字从1开始
            timeLine.setActive(adapterPosition == activeIndex)
        }
    }

    /**
     * Values 0 to 3 are kept, and any other value, such as 5 or -1, becomes 0. No notify call is
     * made here, so rows already bound keep their old state until they are rebound.
     */
    fun setActiveIndex(index: Int) {
        this.activeIndex = when (index) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
    }

}
