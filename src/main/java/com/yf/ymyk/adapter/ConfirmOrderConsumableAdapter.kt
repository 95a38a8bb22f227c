/*
 * Renders a confirm-order product on the gift row layout with the top section hidden. It shows the
 * name and picture, a struck-through amount view, one text line for each goodsContent entry, and a
 * nested list of relation parts drawn by ConfirmOrderConsumableListAdapter. Every bind copies the
 * row's parts into the relationParts field and passes that copy to the inner adapter.
 */
package com.yf.ymyk.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ConfirmOrderBean
import com.bumptech.glide.Glide

class ConfirmOrderConsumableAdapter : BaseQuickAdapter<ConfirmOrderBean, BaseViewHolder>(R.layout.item_confirm_order_gift_list) {
    /**
     * Holds only the copy made for the most recently bound row; each bind replaces it.
     */
    private var relationParts = mutableListOf<ConfirmOrderBean.RelationPartsBean>()

    override fun convert(helper: BaseViewHolder, bean: ConfirmOrderBean?) {
        bean!!.run {
            helper.setText(R.id.tv_gift_name, goodsName)
                    .setGone(R.id.ll_top, false)
            Glide.with(mContext).load("https://images.example/" + goodsPicUrl)
                    .into(helper.getView<ImageView>(R.id.imageView))
            //中划线
            val textView = helper.getView<TextView>(R.id.tv_amount)
            val layout = helper.getView<LinearLayout>(R.id.ll_text_layout)
            // Assigning flags drops every other paint flag, anti-aliasing included.
            textView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            //设置下部列表内容
            layout.removeAllViews()
            goodsContent.forEach {
                val textView1 = TextView(mContext)
                textView1.text = it
                textView1.textSize = 12f
                textView1.setPadding(0, 2, 0, 2)
                layout.addView(textView1)
            }
            val recyclerView = helper.getView<RecyclerView>(R.id.rv_parts)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.isNestedScrollingEnabled = false
            // Reuses a recycled row's inner adapter so that bindToRecyclerView runs only once per
            // RecyclerView.
            val existing = recyclerView.adapter as? ConfirmOrderConsumableListAdapter
            val listAdapter = existing ?: ConfirmOrderConsumableListAdapter()
            recyclerView.adapter = listAdapter
            if (existing == null) listAdapter.bindToRecyclerView(recyclerView)
            // Inside run, the unqualified relationParts is the bean's list, so this stores a fresh
            // copy. The inner adapter then holds that copy and not the bean's list.
            this@ConfirmOrderConsumableAdapter.relationParts = relationParts.toMutableList()
            listAdapter.setNewData(this@ConfirmOrderConsumableAdapter.relationParts)
        }

    }
}
