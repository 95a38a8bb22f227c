/*
 * Binds each FastBle BleDevice to an item_device row, showing its name and MAC address.
 */
package com.yf.ymyk.ui.recovery

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.clj.fastble.data.BleDevice
import com.yf.ymyk.R

class DeviceKongAdapter : BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_device) {
    override fun convert(helper: BaseViewHolder, item: BleDevice?) {
        // Null items leave the row unbound.
        item ?: return
        helper.setText(com.yf.yyb.R.id.tv_name, item.name)
                .setText(R.id.tv_mac, item.mac)
    }
}
