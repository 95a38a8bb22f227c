/*
 * Binds vertical doctor cards for a medical group with the name, title, group name, prefixed
 * expertise text and a portrait loaded with shared default Glide options.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MedicalGroupInfoList
import unnamed.ImageLoadOptions
import com.bumptech.glide.Glide

class TeamDoctorListAdapter :
    BaseQuickAdapter<MedicalGroupInfoList, BaseViewHolder>(R.layout.item_doctor_vertical, null) {
    override fun convert(helper: BaseViewHolder, item: MedicalGroupInfoList?) {
        if (item != null) {
            helper.setText(com.yf.yyb.R.id.name, item.name)
                .setText(com.yf.yyb.R.id.office, item.memberTitle)
                .setText(com.yf.yyb.R.id.groupName, item.groupName)
                .setText(R.id.hint, "擅长：${item.memberField}")
            Glide.with(mContext)
                .load("https://images.example/" + item.picUrl)
                .apply(ImageLoadOptions.Companion.defaultOptions())
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.doctorImg))
            // Registers the detail view as a child click target, so a tap on it goes to the
            // adapter's OnItemChildClickListener with the row position rather than counting as a
            // plain row click.
            helper.addOnClickListener(R.id.detail)
        }
    }
}
