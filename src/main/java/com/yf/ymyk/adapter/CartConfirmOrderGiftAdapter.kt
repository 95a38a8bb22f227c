/*
 * Shows one gift in the confirm-order list: its name, its value struck through, and one small text
 * line for each vipContentList entry, built into a container.
 */
package com.yf.ymyk.adapter

import android.graphics.Paint
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.CartConfirmOrderDetailBean

class CartConfirmOrderGiftAdapter : BaseQuickAdapter<CartConfirmOrderDetailBean.GiftListBean, BaseViewHolder>(R.layout.item_confirm_order_gift_list) {

    override fun convert(helper: BaseViewHolder, bean: CartConfirmOrderDetailBean.GiftListBean?) {
        bean!!
        helper.setText(R.id.tv_gift_name, bean.giftName)
                .setText(R.id.tv_amount, "（价值：${bean.giftAmount}元)")

        //设置中划线
        val textView = helper.getView<TextView>(R.id.tv_amount)
        val layout = helper.getView<LinearLayout>(R.id.ll_text_layout)
        // Assigning flags replaces every other paint flag, anti-aliasing included, instead of
        // adding strike-through to them.
        textView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        //设置下部列表内容
        layout.removeAllViews()
        // The container is cleared first so that recycled rows drop the previous gift's lines. An
        // empty list leaves it blank.
        bean.vipContentList.forEach {
            val textView1 = TextView(mContext)
            textView1.text = it
            textView1.textSize = 12f
            textView1.setPadding(0, 2, 0, 2)
            layout.addView(textView1)
        }

    }
}
