/*
 * Shows ECG measurements as table rows with striped backgrounds. Each row gives a name, a value, a
 * normal range, and an arrow icon when the value is flagged as high or low.
 */
package com.yf.ymyk.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.EcgData

import com.bumptech.glide.Glide

class EcgDetailAdapter : BaseQuickAdapter<EcgData, BaseViewHolder>(R.layout.item_adapter_ecg_detail, null) {

    private var unit: String = ""

    override fun convert(helper: BaseViewHolder, item: EcgData?) {
        if (item == null) {
            return
        }
        val rootLayout: LinearLayout = helper.getView(com.yf.yyb.R.id.rootLayout)
        // Stripes by layout position: rows 0, 2 and 4 get grayLight, and rows 1, 3 and 5 get
        // white. Both branches set a colour, so a recycled row never keeps the wrong stripe.
        if (helper.layoutPosition % 2 == 0) {
            rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grayLight))
        } else {
            rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
        }
        helper.setText(com.yf.yyb.R.id.name, item.name)
            .setText(R.id.text, item.ecgData)
            .setText(com.yf.yyb.R.id.hintTxt, item.normalRange)

        val imgView = helper.getView<ImageView>(com.yf.yyb.R.id.img)

        // flag 1 shows the up arrow and flag 2 the down arrow; any other flag hides the icon.
        if (item.flag == 1) {
            imgView.visibility = View.VISIBLE

            Glide.with(mContext).load(R.mipmap.ic_ecg_up)
                .into(imgView)

        } else if (item.flag == 2) {
            imgView.visibility = View.VISIBLE
            Glide.with(mContext).load(R.mipmap.ic_ecg_down)
                .into(imgView)
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout when no arrow is
            // shown.
            imgView.visibility = View.INVISIBLE
        }
    }

    fun setUnit(unit: String) {
        this.unit = unit
    }

}
