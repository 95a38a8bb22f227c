/*
 * Binds team list rows with member name, group, hospital, title and group introduction. It also
 * loads the member's circle-cropped photo from the image host prefix.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.TeamListBean
import unnamed.ImageLoader
import unnamed.ImageLoadOptions

/**
 * 团队
 */
class InquiryTeamListAdapter :
    BaseQuickAdapter<TeamListBean.ListBean, BaseViewHolder>(R.layout.item_inquiry_team, null) {

    override fun convert(helper: BaseViewHolder, bean: TeamListBean.ListBean?) {
        // With run, the bean is the receiver, so memberName and the other bare names are read from
        // it. A null bean binds nothing.
        bean?.run {
            helper.setText(R.id.tv_doctor_name, memberName)
                .setText(R.id.tv_group_name, groupName)
                .setText(R.id.tv_hospital_name, hospitalName)
                .setText(R.id.tv_content, "团队介绍：${groupInformation}")
                .setText(R.id.office, memberTitle)
            // No empty check is made here, unlike in InquiryDoctorAdapter. The photo address is
            // always built and loaded.
            ImageLoader.with(mContext).load("https://images.example/" + memberPicUrl)
                .apply(ImageLoadOptions.options.circleCrop()).into(helper.getView<ImageView>(R.id.iv_doctor))
        }
    }
}
