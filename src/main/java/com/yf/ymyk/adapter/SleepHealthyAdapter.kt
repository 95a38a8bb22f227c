/*
 * Shows a row of images whose items are Int values passed to Glide, which treats an Int as a
 * resource id; null items leave the view as it was.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.bumptech.glide.Glide

class SleepHealthyAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_adapter_healthy_sleep, null) {
    override fun convert(helper: BaseViewHolder, item: Int?) {
        if (item != null) {
            Glide.with(mContext).load(item).into(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }
    }
}
