/*
 * Binds one doctor title option. The bean's isSelect flag alone sets the text colour and the row's
 * selected state, so the choice is kept in the beans, not in the adapter.
 */
package com.yf.ymyk.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ExpertListBean

/**
 * 专家问诊筛选弹窗：医生职称，选中的一项用主色显示。
 */
class PopInquiryScreenAdapter :
    BaseQuickAdapter<ExpertListBean.TitleListBean, BaseViewHolder>(R.layout.item_pop_inquiry_screen, null) {

    override fun convert(helper: BaseViewHolder, item: ExpertListBean.TitleListBean?) {
        item ?: return
        helper.setText(R.id.tv_name, item.title_name)
            .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, if (item.isSelect) R.color.colorPrimary else R.color.color_999))
        // State-list drawables inside the row can follow the selected state set here.
        helper.itemView.isSelected = item.isSelect
    }
}
