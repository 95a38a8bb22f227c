/*
 * Binds one service package row with its name and picture. A null item leaves the row as it was.
 */
package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.SPOHomeAllBean
import com.bumptech.glide.Glide

/**
 * 血氧健康服务包: one service package with its name and picture.
 */
class SPOServiceAdapter :
    BaseQuickAdapter<SPOHomeAllBean.ListBean, BaseViewHolder>(R.layout.item_adapter_spo_service, null) {
    override fun convert(helper: BaseViewHolder, item: SPOHomeAllBean.ListBean?) {
        if (item != null) {
            helper.setText(R.id.name, item.name)
            // Glide loads the picture path, appended to a fixed base address, into img.
            Glide.with(mContext).load("https://images.example/" + item.picurl).into(helper.getView<ImageView>(R.id.img))
        }
    }
}
