/*
 * Binds one sort option. The bean's isSelect flag alone sets the text colour and the row's
 * selected state, so changing the choice means updating the beans and rebinding.
 */
package com.yf.ymyk.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.ExpertListBean

/**
 * 专家问诊排序弹窗：排序方式，选中的一项用主色显示。
 */
class PopInquirySortAdapter :
    BaseQuickAdapter<ExpertListBean.SortListBean, BaseViewHolder>(R.layout.item_pop_inquiry_sort, null) {

    override fun convert(helper: BaseViewHolder, item: ExpertListBean.SortListBean?) {
        item ?: return
        helper.setText(R.id.tv_name, item.sort_name)
            .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, if (item.isSelect) R.color.colorPrimary else R.color.color_999))
        // State-list drawables inside the row can follow the selected state set here.
        helper.itemView.isSelected = item.isSelect
    }
}
