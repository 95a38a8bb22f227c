/*
 * Binds each VideoConsultationFirstBean to a date card showing date plus week, a day label picked
 * by isToday, and time. Selection is drawn through the views' selected state and the corner image.
 * setSelectedPosition rewrites isSelected on every item so at most one stays selected, then
 * redraws the whole list.
 */
package com.yf.ymyk.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.VideoConsultationFirstBean

//视频问诊日期列表
class VideoConsultationAdapter() :
    BaseQuickAdapter<VideoConsultationFirstBean, BaseViewHolder>(R.layout.item_adapter_video_consultation,null){

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, bean: VideoConsultationFirstBean?) {
        bean?.let {
            // setText returns the holder, so these calls chain; isToday chooses between only the
            // two labels.
            helper.setText(R.id.dateTxt,bean.date+" "+bean.week)
                .setText(R.id.dayTxt,if (bean.isToday)"今天" else "明天")
                .setText(R.id.timeTxt,bean.time)
            val timeText = helper.getView<TextView>(R.id.timeTxt)
            val dayText = helper.getView<TextView>(R.id.dayTxt)
            val cornerImg= helper.getView<ImageView>(R.id.iv_corner)
            // Both branches set selected state and corner visibility, so recycled rows are always
            // reset to this bean's state.
            timeText.isSelected=bean.isSelected
            dayText.isSelected=bean.isSelected
            if (bean.isSelected){
                cornerImg.visibility= View.VISIBLE
            }else{
                cornerImg.visibility= View.INVISIBLE
            }
        }
    }


    /**
     * With three items and position 1 the flags become false, true, false; a position outside 0
     * until size clears them all, and notifyDataSetChanged rebinds every row because any flag may
     * have changed.
     */
    fun setSelectedPosition(position: Int) {
        val data = getData()
        val count = data.size
        for (i in 0 until count) {
            data[i].isSelected = (i == position)
        }
        notifyDataSetChanged()
    }

}
