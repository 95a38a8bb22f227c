package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.AppointDoctorList
import unnamed.ImageLoadOptions as ImageOptions
import unnamed.g00

class AppointmentExpertsAdapter : BaseQuickAdapter<AppointDoctorList, BaseViewHolder>(R.layout.item_doctor, null) {

    override fun convert(helper: BaseViewHolder, item: AppointDoctorList?) {
        item?.run {
            helper.setText(R.id.name, memberName)
                    .setText(R.id.office, memberTitle)
                    .setText(R.id.hint, "擅长：$memberField")
            // memberPicUrl is appended to a fixed host, so it must be a relative path.
            g00.d(mContext).load("https://images.example/" + memberPicUrl)
                    .vva(ImageOptions.requestOptions())
                    .I0(helper.getView<ImageView>(R.id.doctorImg))
            // Only the detail view reports child clicks, and only for non-null items.
            helper.addOnClickListener(R.id.detail)
        }
    }

}
