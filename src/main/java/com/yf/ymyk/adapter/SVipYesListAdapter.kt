/*
 * Binds one hospital per row with name, grade, information text and a picture whose path is
 * appended to a fixed image host prefix; taps on the start view are reported as child clicks to
 * whoever set the adapter's child-click listener.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.HospitalInfo

class SVipYesListAdapter : BaseQuickAdapter<HospitalInfo, BaseViewHolder>(R.layout.item_adapter_svip_channel, null) {

    override fun convert(helper: BaseViewHolder, info: HospitalInfo?) {
        info?.apply {
            helper.setText(R.id.name, hospitalName)
                .setText(R.id.gradle, hospitalGrade)
                .setText(R.id.hintTxt, hospitalInformation)
            Glide.with(mContext).load("https://images.example/" + hospitalPicurl).into(helper.getView<ImageView>(R.id.img))
            helper.addOnClickListener(R.id.start)
        }
    }
}
