/*
 * Binds one saved address per row, with the receiver's name and phone, the full address and a
 * default label, and reports taps on the edit icon, the row and the delete button as child clicks.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.AddressListBean

class AddressListAdapter : BaseQuickAdapter<AddressListBean.ListBean, BaseViewHolder>(R.layout.item_address_list) {

    override fun convert(helper: BaseViewHolder, bean: AddressListBean.ListBean?) {
        helper.addOnClickListener(R.id.iv_edit, R.id.ll_layout, R.id.btn_delete)
        // A null row still registers its click targets but keeps the texts from its last bind.
        bean?.run {
            // The four address parts are joined with no separator, and the default label shows
            // only when is_default equals 1.
            helper.setText(R.id.tv_name, receive_name)
                    .setText(R.id.tv_phone, receive_phone.toString())
                    .setText(R.id.tv_detail_address, province_name + city_name + district_name + receive_adress)
                    .setGone(R.id.tv_default, is_default == 1)
        }
    }
}
