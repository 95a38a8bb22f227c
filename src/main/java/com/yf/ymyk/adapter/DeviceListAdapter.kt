/*
 * Lists devices offered for adding, reusing the same row layout as DeviceAdapter. The label comes
 * straight from typeName instead of a numeric type, and the picture is loaded by appending picUrl
 * to a fixed base address.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MonitorAddData

class DeviceListAdapter :
    BaseQuickAdapter<MonitorAddData, BaseViewHolder>(R.layout.item_adapter_device, null) {
    override fun convert(helper: BaseViewHolder, item: MonitorAddData?) {
        item?.let {

            helper.setText(R.id.deviceName, it.typeName)
                .setText(R.id.deviceHint, it.name)
            Glide.with(mContext)
                .load("https://cdn.example/" + it.picUrl)
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.deviceImg))
        }
    }
}
