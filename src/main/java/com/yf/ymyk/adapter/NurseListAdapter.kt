/*
 * Binds one nursing service row. It is built with null data, so it starts empty until rows are
 * set.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.NurseListBean
import com.bumptech.glide.Glide

/**
 * The services of one nurse label: picture, name, details, price and sales.
 */
class NurseListAdapter :
    BaseQuickAdapter<NurseListBean.ListBean, BaseViewHolder>(R.layout.item_nurse_list, null) {

    override fun convert(helper: BaseViewHolder, item: NurseListBean.ListBean?) {
        item ?: return
        helper.setText(R.id.tv_name, item.nursingName)
        helper.setText(R.id.tv_details, item.nursingDetails)
        // The amount is shown as received, after a currency sign and a space.
        helper.setText(R.id.tv_price, "¥ ${item.nursingAmount}")
        helper.setText(R.id.tv_sales, item.nursingSales)
        // No load starts for a blank picture path. A set path is appended to a fixed base address.
        if (!item.nursingPicurl.isNullOrEmpty()) {
            Glide.with(mContext).load("https://media.example/" + item.nursingPicurl)
                .into(helper.getView<ImageView>(R.id.img))
        }
    }
}
