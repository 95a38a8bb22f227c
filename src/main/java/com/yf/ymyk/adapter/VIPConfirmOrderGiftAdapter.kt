/*
 * Binds confirm-order gift rows with the gift's name and its amount in a struck-through value
 * label.
 */
package com.yf.ymyk.adapter

import android.graphics.Paint
import android.text.TextPaint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ConfirmOrderGiftListBean

class VIPConfirmOrderGiftAdapter :
    BaseQuickAdapter<ConfirmOrderGiftListBean, BaseViewHolder>(R.layout.item_confirm_order_gift_list) {
    /**
     * The item must be non-null, because the !! throws otherwise.
     */
    override fun convert(helper: BaseViewHolder, item: ConfirmOrderGiftListBean?) {
        helper
            .setText(R.id.tv_gift_name, item!!.gift_name)
            .setText(com.yf.yyb.R.id.tv_amount, "（价值：${item.gift_amount}元)")
        val view = helper.getView<TextView>(com.yf.yyb.R.id.tv_amount)
        val tv: TextPaint = view.paint
        // Assigning flags replaces the whole set, which leaves strike-through as the only paint
        // flag.
        tv.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }

}
