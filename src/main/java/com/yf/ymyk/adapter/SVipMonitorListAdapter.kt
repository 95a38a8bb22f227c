/*
 * Binds one device per row: name, model, picture and a hint taken from a string resource with
 * remainTimes formatted into it, part of which is recolored and enlarged. Taps on the start view
 * reach the adapter's owner through the base adapter's child-click callback.
 */
package com.yf.ymyk.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.DeviceInfo
import unnamed.ToastUtils

class SVipMonitorListAdapter : BaseQuickAdapter<DeviceInfo, BaseViewHolder>(R.layout.item_adapter_svip_monitor, null) {

    override fun convert(helper: BaseViewHolder, info: DeviceInfo?) {
        info?.apply {
            val length = remainTimes.length
            val str = mContext.getString(R.string.svip_monitor_hint, remainTimes)
            val span = SpannableStringBuilder(str)
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blueEnable))
            // Both spans cover remainTimes.length characters starting at fixed offset 11 of the
            // formatted hint, so remainTimes "12" styles characters 11 and 12; a hint shorter than
            // 11 + length makes setSpan throw.
            span.setSpan(colorSpan, 11, 11 + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val sizeSpan = AbsoluteSizeSpan(ToastUtils.dp2px(mContext, 20))
            span.setSpan(sizeSpan, 11, 11 + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.name, deviceName)
                .setText(R.id.gradle,deviceModel)
                .setText(R.id.hintTxt,span)
            Glide.with(mContext).load("https://images.example/" + devicePicurl).into(helper.getView<ImageView>(R.id.img))
            helper.addOnClickListener(R.id.start)
        }
    }
}
