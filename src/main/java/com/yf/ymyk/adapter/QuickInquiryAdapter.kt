/*
 * Lists quick inquiry types, each with a name, price, icon and joined description. Assigning
 * checkedPosition rewrites every bean's isSelect so that exactly that index is selected, and
 * convert reads the flag back.
 */
package com.yf.ymyk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.QuickInquiryBean.QuicklyQuestionListBean
import unnamed.ImageLoader

/**
 * 快速问诊类型：每项一种问诊，名称、价格和它的说明行；checkedPosition 是选中的一项（-1 为未选）。
 */
class QuickInquiryAdapter :
    BaseQuickAdapter<QuicklyQuestionListBean, BaseViewHolder>(R.layout.item_quick_inquiry, null) {

    var checkedPosition: Int = -1
        set(value) {
            field = value
            for (i in 0 until data.size) {
                // An index of -1, or one past the end, leaves every item unselected.
                data[i].isSelect = i == value
            }
            // Rebinding every row shows both the newly selected item and the one that lost its
            // selection.
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: QuicklyQuestionListBean?) {
        item ?: return
        helper.setText(R.id.name, item.question_name)
            .setText(R.id.money, "￥${item.amount}")
            .setText(R.id.hint, item.quicklyQuestionContentList?.joinToString("\n") { it.content ?: "" } ?: "")
        helper.itemView.isSelected = item.isSelect
        ImageLoader.with(mContext).load("https://images.example/" + item.question_logoUrl).into(helper.getView(R.id.img))
    }
}
