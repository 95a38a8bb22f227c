/*
 * Shows family remark choices as text rows whose selected state follows each bean's isSelect flag.
 */
package com.yf.ymyk.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.EditFamilyRemarkBean

class EditFamilyRemarkAdapter: BaseQuickAdapter<EditFamilyRemarkBean,BaseViewHolder>(R.layout.item_edit_family_remark,null){
    override fun convert(helper: BaseViewHolder, item: EditFamilyRemarkBean?) {
        if(item!=null){
            helper.setText(com.yf.yyb.R.id.tv_name,item.name)
            val textView = helper.getView<TextView>(com.yf.yyb.R.id.tv_name)
            // Setting the selected state lets the text view's state-based styling mark the chosen
            // remark.
            textView.isSelected = item.isSelect
        }
    }

}
