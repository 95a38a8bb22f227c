/*
 * Shows Bluetooth scan results, picking a bundled icon from the advertised device name and listing
 * the name and hardware address.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.inuker.bluetooth.library.search.SearchResult
import com.yf.ymyk.R

class DeviceResultAdapter :
    BaseQuickAdapter<SearchResult, BaseViewHolder>(R.layout.item_adapter_device_result, null) {
    override fun convert(helper: BaseViewHolder, item: SearchResult?) {
        item?.let {
            val img = helper.getView<ImageView>(com.yf.yyb.R.id.deviceImg)
            // The checks run in order: a name starting with V19 gets the default device icon, and
            // T1 or T4 names get their ECG logos only when the name is exactly 15 characters long.
            // Any other name, including null, leaves the ImageView as it was.
            if (item.name != null) {
                if (item.name.startsWith("V19")) {
                    Glide.with(mContext).load(R.mipmap.ic_default_device).into(img)
                } else if (item.name.startsWith("T1") && item.name.length == 15) {
                    Glide.with(mContext).load(R.mipmap.ic_ecg_logo_t1).into(img)
                } else if (item.name.startsWith("T4") && item.name.length == 15) {
                    Glide.with(mContext).load(R.mipmap.ic_ecg_logo_t4).into(img)
                }
            }

            helper.setText(R.id.deviceName, it.name)
                .setText(R.id.deviceHint, it.address)
        }
    }
}
