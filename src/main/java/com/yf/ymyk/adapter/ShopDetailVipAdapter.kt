/*
 * Lists VIP options as selectable text rows whose selected state comes from each item's isSelected
 * flag. selectPosition rewrites those flags and rebinds all rows, and convert then records the
 * bound selected row in selectedPosition.
 */
package com.yf.ymyk.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.VipData

/**
 *  desc   :商品详情VIP
 */
class ShopDetailVipAdapter : BaseQuickAdapter<VipData, BaseViewHolder>(R.layout.item_shop_detail, null) {

    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, data: VipData?) {
        data?.also {
            val txt = helper.getView<TextView>(R.id.txt)
            txt.text = it.vipName
            txt.isSelected = it.isSelected
            if (it.isSelected) {
                selectedPosition = helper.adapterPosition
            }
        }
    }

    /**
     * selectPosition(2) over four items leaves only index 2 selected; an out-of-range position
     * clears every flag.
     */
    fun selectPosition(position: Int) {
        for (i in data.indices) {
            data[i].isSelected = i == position
        }
        notifyDataSetChanged()
    }
}
