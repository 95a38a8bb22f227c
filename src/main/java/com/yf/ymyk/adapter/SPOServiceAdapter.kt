package com.yf.ymyk.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.SPOHomeAllBean
import unnamed.g00

/**
 * 血氧健康服务包: one service package with its name and picture.
 */
class SPOServiceAdapter :
    BaseQuickAdapter<SPOHomeAllBean.ListBean, BaseViewHolder>(R.layout.item_adapter_spo_service, null) {
    override fun convert(helper: BaseViewHolder, item: SPOHomeAllBean.ListBean?) {
        if (item != null) {
            helper.setText(R.id.name, item.name)
            g00.d(mContext).load("https://images.example/" + item.picurl).I0(helper.getView<ImageView>(R.id.img))
        }
    }
}
