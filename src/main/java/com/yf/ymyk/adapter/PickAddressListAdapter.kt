/*
 * Binds one pickup point row with its name, contact phone and address, taken from
 * ConfirmOrderBean.DeliveryInfoBean.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ConfirmOrderBean

/**
 * Binds one self-pickup point: its name, phone and address.
 */
class PickAddressListAdapter :
    BaseQuickAdapter<ConfirmOrderBean.DeliveryInfoBean, BaseViewHolder>(R.layout.item_pick_address_list) {
    override fun convert(helper: BaseViewHolder, item: ConfirmOrderBean.DeliveryInfoBean?) {
        // The item must not be null, or the !! throws.
        helper.setText(R.id.tv_address_name, item!!.deliveryName)
            .setText(R.id.tv_phone, item.contactPhone)
            .setText(R.id.tv_detail_address, item.contactAddress)
    }
}
