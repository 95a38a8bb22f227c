/*
 * Lists the user's own monitoring devices: each row shows a label derived from the numeric type,
 * the device's name, and its picture loaded by appending picUrl to a fixed base address.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MonitorMyData

class DeviceAdapter :
    BaseQuickAdapter<MonitorMyData, BaseViewHolder>(R.layout.item_adapter_device, null) {
    override fun convert(helper: BaseViewHolder, item: MonitorMyData?) {
        item?.let {
            // Type 1 gives 手环 and type 2 gives 呼吸机; any other type leaves the label empty while
            // the name below still shows.
            val name = when (it.type) {
                1 -> "手环"
                2 -> "呼吸机"
                else -> ""
            }

            helper.setText(R.id.deviceName, name)
                .setText(R.id.deviceHint, it.name)
            Glide.with(mContext)
                .load("https://cdn.example/" + it.picUrl)
                .into(helper.getView<ImageView>(com.yf.yyb.R.id.deviceImg))
        }
    }
}
