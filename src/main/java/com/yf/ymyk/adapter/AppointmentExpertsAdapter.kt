/*
 * Fills a doctor row with name, title and an expertise line, and loads the portrait from the fixed
 * image host plus memberPicUrl. Taps on the detail view are reported as child clicks.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.AppointDoctorList
import unnamed.ImageLoadOptions
import com.bumptech.glide.Glide

class AppointmentExpertsAdapter : BaseQuickAdapter<AppointDoctorList, BaseViewHolder>(R.layout.item_doctor, null) {

    override fun convert(helper: BaseViewHolder, item: AppointDoctorList?) {
        // A null item leaves the recycled row untouched and registers no detail click.
        item?.run {
            helper.setText(R.id.name, memberName)
                    .setText(R.id.office, memberTitle)
                    .setText(R.id.hint, "擅长：$memberField")
            Glide.with(mContext).load("https://images.example/" + memberPicUrl)
                    .apply(ImageLoadOptions.requestOptions())
                    .into(helper.getView<ImageView>(R.id.doctorImg))
            helper.addOnClickListener(R.id.detail)
        }
    }

}
