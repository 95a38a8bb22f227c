/*
 * Lists ECG history records, each with a status, an average heart rate, a record date and a
 * thumbnail.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.EcgNormalList

import com.bumptech.glide.Glide

/**
 * 心电历史记录适配器
 */
class EcgQuickListAdapter : BaseQuickAdapter<EcgNormalList, BaseViewHolder>(R.layout.item_adapter_ecg_quick_list,null) {

    override fun convert(helper: BaseViewHolder, item: EcgNormalList?) {

        if (item == null)return

        // Only isHealthy == 1 shows the normal label; 0 or any other value shows the abnormal one.
        helper.setText(com.yf.yyb.R.id.statusTxt, if (item.isHealthy == 1) "正常" else "异常")
            .setText(com.yf.yyb.R.id.avNum,item.hrAvg)
            .setText(com.yf.yyb.R.id.dateTxt,item.recordDate)

        // TextUtils.isEmpty is true for both null and empty strings, so records without a
        // thumbnail show the bundled line image. Otherwise ecgImg3s is loaded as given, with no
        // base address added.
        if (TextUtils.isEmpty(item.ecgImg3s)){
            Glide.with(mContext)
                .load(R.mipmap.ic_ecg_line_bg)
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }else{
            Glide.with(mContext)
                .load(item.ecgImg3s)
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }

    }


}
