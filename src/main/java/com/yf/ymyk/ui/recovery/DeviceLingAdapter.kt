/*
 * Binds each SDK Device found by MeasureECGActivity's scan to an item_device row, showing its name
 * and its id as a string in the MAC view.
 */
package com.yf.ymyk.ui.recovery

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.brirotro.sdk.model.Device
import com.yf.ymyk.R

class DeviceLingAdapter : BaseQuickAdapter<Device, BaseViewHolder>(R.layout.item_device) {
    override fun convert(helper: BaseViewHolder, item: Device?) {
        // Null items leave the row unbound.
        item ?: return
        helper.setText(com.yf.yyb.R.id.tv_name, item.name)
                .setText(R.id.tv_mac, item.id.toString())
    }
}
