package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import unnamed.g00

class SleepHealthyAdapter :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_adapter_healthy_sleep, null) {
    /**
     * Null entries bind nothing.
     */
    override fun convert(helper: BaseViewHolder, item: Int?) {
        if (item != null) {
            g00.d(mContext).vvo(item).I0(helper.getView<ImageView>(com.yf.yyb.R.id.img))
        }
    }
}
