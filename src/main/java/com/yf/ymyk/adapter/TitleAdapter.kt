/*
 * Renders department title rows and marks the selected one. A selected item shows its indicator on
 * a white background, and any other item hides it on a gray background.
 */
package com.yf.ymyk.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.DeptInfo

class TitleAdapter : BaseQuickAdapter<DeptInfo, BaseViewHolder>(R.layout.item_adapter_title, null) {
    override fun convert(helper: BaseViewHolder, item: DeptInfo?) {
        if (item != null) {
            val item_root = helper.getView<View>(R.id.item_root)
            val item_img = helper.getView<View>(R.id.item_img)
            val item_text = helper.getView<TextView>(R.id.item_text)
            item_text.text = item.deptName
            // Both branches set visibility and background because a recycled row keeps whatever
            // the previous item left.
            if (item.isSelected) {
                item_img.visibility = View.VISIBLE
                item_root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space in the layout.
                item_img.visibility = View.INVISIBLE
                item_root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grayInitBg))
            }
        }
    }
}
