/*
 * Binds doctor rows with name, title, group, specialty, consult price and a round avatar. Each
 * optional text view is hidden when its source text is empty.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MedicalStaffList
import unnamed.ImageLoader
import unnamed.ImageLoadOptions

class InquiryDoctorAdapter :
    BaseQuickAdapter<MedicalStaffList, BaseViewHolder>(R.layout.item_inquiry_doctor, null) {
    override fun convert(helper: BaseViewHolder, content: MedicalStaffList?) {
        content?.let {
            // The specialty gets the 擅长： label in front. The price is the amount between ¥ and 起.
            helper.setText(R.id.name, it.name).setText(R.id.office, it.memberTitle)
                .setText(R.id.groupName, it.groupName).setText(R.id.hint, "擅长：${it.memberField}")
                .setText(R.id.money, "¥ " + it.amountConsult + "起")

            // These views are hidden when their text is null or empty. The hint is checked on the
            // raw memberField, not on its labelled text.
            helper.setVisible(R.id.office, !TextUtils.isEmpty(it.memberTitle))
                .setVisible(R.id.groupName, !TextUtils.isEmpty(it.groupName))
                .setVisible(R.id.hint, !TextUtils.isEmpty(it.memberField))


            // The avatar path goes after the image host prefix and is circle-cropped.
            ImageLoader.with(mContext).load("https://images.example/" + it.picUrl)
                .apply(ImageLoadOptions.options.circleCrop()).into(helper.getView(R.id.doctorImg))
        }
    }
}
