/*
 * Binds one gift package row. It hides the top block, shows the name and the struck-through value,
 * and rebuilds one small text line per content entry inside ll_text_layout.
 */
package com.yf.ymyk.adapter

import android.graphics.Paint
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.GoodsDetailBean

/**
 * Binds one gift package of the goods detail: its name, its struck-through value and one line per
 * content entry.
 */
class NewShopOrderDetailGiftAdapter :
    BaseQuickAdapter<GoodsDetailBean.PackageListBean, BaseViewHolder>(R.layout.item_confirm_order_gift_list) {
    override fun convert(helper: BaseViewHolder, bean: GoodsDetailBean.PackageListBean?) {
        // A null item throws at the !!. Passing false to setGone hides ll_top.
        helper.setText(R.id.tv_gift_name, bean!!.relationGoodsName)
            .setText(R.id.tv_amount, "（价值：${bean.relationGoodsAmount}元)")
            .setGone(R.id.ll_top, false)
        helper.getView<TextView>(R.id.tv_amount).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        val layout = helper.getView<LinearLayout>(R.id.ll_text_layout)
        // Rows are recycled, so the previous lines are removed before new ones are added. A null
        // content list leaves the block empty.
        layout.removeAllViews()
        bean.relationGoodsContent?.forEach {
            val textView = TextView(mContext)
            textView.text = it
            textView.textSize = 12f
            // The padding is two pixels above and below, and the size 12 is in sp.
            textView.setPadding(0, 2, 0, 2)
            layout.addView(textView)
        }
    }
}
