/*
 * Lists abnormal monitoring readings, each with its date, its value followed by the shared unit,
 * its source device and a direction icon chosen by warningType.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.PatientListWarningData

class MonitorAbNormalAdapter :BaseQuickAdapter<PatientListWarningData, BaseViewHolder>(R.layout.item_ab_normal_info, null){

    /**
     * Empty until setUnit is called, so values show with no unit.
     */
    private var unit="" //单位

    override fun convert(helper: BaseViewHolder, item: PatientListWarningData?) {
        if(null!=item){
            helper.setText(R.id.date,item.recordDate)
                    .setText(R.id.text,"${item.recordData}${unit}")
                    .setText(R.id.from,item.deviceName)

            // warningType 1 shows the upward icon, and every other value shows the downward one.
            if(item.warningType==1){
                Glide.with(mContext).load(R.mipmap.ic_ab_normal_up).into(helper.getView<ImageView>(R.id.img))
            }else{
                Glide.with(mContext).load(R.mipmap.ic_ab_normal_down).into(helper.getView<ImageView>(R.id.img))
            }
        }

    }

    /**
     * Only stores the unit, so rows already bound show it after they are rebound.
     */
    fun setUnit(mUnit:String){
        unit = mUnit
    }
}
