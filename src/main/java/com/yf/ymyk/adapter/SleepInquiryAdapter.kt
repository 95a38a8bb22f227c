/*
 * Binds inquiry doctor cards with the name, title, a prefixed expertise line, the price and a
 * Glide portrait that uses shared default options.
 */
package com.yf.ymyk.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.InquiryMemberInfo
import unnamed.ImageLoadOptions
import com.bumptech.glide.Glide

class SleepInquiryAdapter :
    BaseQuickAdapter<InquiryMemberInfo, BaseViewHolder>(R.layout.item_adapter_sleep_inquiry, null) {
    override fun convert(helper: BaseViewHolder, item: InquiryMemberInfo?) {
        if (item != null) {
            helper.setText(com.yf.yyb.R.id.name, item.memberName)
                .setText(com.yf.yyb.R.id.office, item.memberTitle)
                .setText(R.id.hint, "擅长：${item.memberField}")
                .setText(R.id.money, "¥ ${item.amount}")
            // Visibility follows the raw fields, not the text that was set: an empty memberField
            // hides the hint even though its text still holds the label prefix. Both calls run on
            // every bind, so a recycled row is shown again once the field is filled.
            helper.setVisible(com.yf.yyb.R.id.office, !TextUtils.isEmpty(item.memberTitle))
                .setVisible(R.id.hint, !TextUtils.isEmpty(item.memberField))
            // The picture path is appended to a fixed host prefix.
            Glide.with(mContext)
                .load("https://images.example/" + item.memberPicUrl)
                .apply(ImageLoadOptions.Companion.defaultOptions())
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.doctorImg))
        }
    }
}
