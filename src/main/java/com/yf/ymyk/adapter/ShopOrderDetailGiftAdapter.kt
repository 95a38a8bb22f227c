/*
 * Binds order-detail gift rows: each row shows a gift's name and its amount in a struck-through
 * label, then fills a container with one text line per VIP content string. All the work happens in
 * convert, which rebuilds that container from scratch on every bind.
 */
package com.yf.ymyk.adapter

import android.graphics.Paint
import android.text.TextPaint
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.OrderGoodsDetailBean

class ShopOrderDetailGiftAdapter :
    BaseQuickAdapter<OrderGoodsDetailBean.GiftListBean, BaseViewHolder>(R.layout.item_confirm_order_gift_list) {
    /**
     * The item must be non-null, because the !! throws otherwise.
     */
    override fun convert(helper: BaseViewHolder, bean: OrderGoodsDetailBean.GiftListBean?) {
        helper
            .setText(R.id.tv_gift_name, bean!!.giftName)
            .setText(com.yf.yyb.R.id.tv_amount, "（价值：${bean.giftAmount}元)")
        val tv_amount = helper.getView<TextView>(com.yf.yyb.R.id.tv_amount)
        val ll_text_layout = helper.getView<LinearLayout>(R.id.ll_text_layout)
        val tv: TextPaint = tv_amount.paint
        // Assigning flags replaces the paint's whole flag set, which leaves strike-through as the
        // only flag.
        tv.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // Rows are recycled, so old lines are cleared first; without this, lines from a previously
        // bound gift would pile up.
        ll_text_layout.removeAllViews()
        // A null or empty list leaves the container empty.
        if (bean?.vipContentList != null && bean?.vipContentList!!.size > 0) {
            for (vipContentBean in bean?.vipContentList!!) {
                val textView = TextView(mContext)
                textView.text = vipContentBean
                // The size of 12 is in sp, and the padding is 2 pixels at top and bottom.
                textView.setTextSize(12f)
                textView.setPadding(0, 2, 0, 2)
                ll_text_layout.addView(textView)
            }
        }
    }

}
