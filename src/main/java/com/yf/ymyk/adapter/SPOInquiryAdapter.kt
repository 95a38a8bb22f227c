/*
 * Binds one doctor card of the SPO home screen: name, title, specialty, price and photo. The title
 * and specialty are hidden when they are empty.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.SPOHomeAllBean
import com.bumptech.glide.Glide

/**
 * 血氧健康咨询: one doctor card, bound like the sleep inquiry list.
 */
class SPOInquiryAdapter :
    BaseQuickAdapter<SPOHomeAllBean.MemberInfoBean, BaseViewHolder>(R.layout.item_adapter_sleep_inquiry, null) {
    override fun convert(helper: BaseViewHolder, item: SPOHomeAllBean.MemberInfoBean?) {
        if (item != null) {
            helper.setText(R.id.name, item.memberName)
                .setText(R.id.office, item.memberTitle)
                .setText(R.id.hint, "擅长：${item.memberField}")
                .setText(R.id.money, "¥ ${item.amount}")
            // Passing false to setVisible makes the view invisible but keeps its space. The
            // specialty is checked separately because its text always carries a label prefix.
            helper.setVisible(R.id.office, !TextUtils.isEmpty(item.memberTitle))
                .setVisible(R.id.hint, !TextUtils.isEmpty(item.memberField))
            // The photo path is appended to a fixed base address.
            Glide.with(mContext).load("https://images.example/" + item.memberPicUrl).into(helper.getView<ImageView>(R.id.doctorImg))
        }
    }
}
