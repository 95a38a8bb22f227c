/*
 * Binds each package row of the confirm-order list. It fills the name and price texts, loads the
 * package image by appending relationGoodsPic to a fixed base address, and builds one small
 * TextView per content string. It also attaches a nested, non-scrolling parts list with its own
 * ConfirmOrderPartsListAdapter. The shared partsList field is cleared and refilled on every bind,
 * so it only ever holds the parts of the most recently bound row.
 */
package com.yf.ymyk.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ConfirmOrderBean

class ConfirmOrderGiftAdapter :
    BaseQuickAdapter<ConfirmOrderBean.PackageListBean, BaseViewHolder>(R.layout.item_confirm_order_gift_list) {
    /**
     * Scratch buffer shared by all rows; after any convert call it holds just that row's
     * relationParts, not the parts of the whole order.
     */
    var partsList: MutableList<ConfirmOrderBean.PackageListBean.RelationPartsBeanX> = mutableListOf()

    override fun convert(helper: BaseViewHolder, item: ConfirmOrderBean.PackageListBean?) {
        // The item must be non-null, since the !! here throws before any view is touched.
        helper.setText(R.id.tv_gift_name, item!!.relationGoodsName)
            .setText(com.yf.yyb.R.id.tv_money, "¥ ${item.relationAmount}")
            .setText(com.yf.yyb.R.id.tv_original_money, "¥ ${item.relationGoodsAmount}")
            .setText(com.yf.yyb.R.id.tv_name, "¥ ${item.relationGoodsName}")
        Glide.with(mContext)
            .load("https://cdn.example/" + item.relationGoodsPic)
            .into(helper.getView<ImageView>(com.yf.yyb.R.id.iv_image))
        val tvMoney = helper.getView<TextView>(com.yf.yyb.R.id.tv_amount)
        val tvGiftInfo = helper.getView<LinearLayout>(R.id.ll_text_layout)
        val tvOriginalMoney = helper.getView<TextView>(com.yf.yyb.R.id.tv_original_money)
        tvMoney.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOriginalMoney.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // Recycled rows still carry the previous item's TextViews, so they are removed first; an
        // empty relationGoodsContent leaves the layout with no lines.
        tvGiftInfo.removeAllViews()
        for (s in item.relationGoodsContent) {
            val textView = TextView(mContext)
            textView.text = s
            textView.textSize = 12f
            textView.setPadding(0, 2, 0, 2) // 文字之间留空

            tvGiftInfo.addView(textView)
        }

        val recyclerView = helper.getView<androidx.recyclerview.widget.RecyclerView>(R.id.rv_parts)
        recyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(recyclerView.context)

        // 禁止滑动
        recyclerView.isNestedScrollingEnabled = false
        // Every row's RecyclerView is given its own parts adapter instance.
        val partsAdapter = ConfirmOrderPartsListAdapter()
        recyclerView.adapter = partsAdapter
        partsAdapter.bindToRecyclerView(recyclerView)
        partsList.clear()
        partsList.addAll(item.relationParts)
        // A copy is handed over, so clearing partsList on the next row's bind does not change the
        // data this row's adapter already shows.
        partsAdapter.setNewData(partsList.toMutableList())


    }
}
