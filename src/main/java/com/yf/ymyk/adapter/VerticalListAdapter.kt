/*
 * Binds each MedicalDeptList item to a row that shows its deptName and marks selection from the
 * item's own isSelected flag. A selected row shows item_img on a white background, and any other
 * row hides it on grayInitBg. Whatever flips isSelected must also refresh the adapter before rows
 * redraw.
 */
package com.yf.ymyk.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.yf.ymyk.R
import com.yf.ymyk.bean.MedicalDeptList

//专科列表
class VerticalListAdapter() :
    BaseQuickAdapter<MedicalDeptList, BaseViewHolder>(R.layout.item_adapter_title, null){

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, list: MedicalDeptList?) {
        // A null item binds nothing, so a recycled row keeps whatever its previous item set.
        list?.let {
            val root = helper.getView<View>(R.id.item_root)
            val view = helper.getView<View>(R.id.item_img)
            val textView = helper.getView<TextView>(R.id.item_text)
            textView.text=list.deptName
            if (list.isSelected){
                view.visibility = View.VISIBLE
                root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white)); //设置颜色
            }else{
                // INVISIBLE rather than GONE keeps the image's layout space, so the row does not
                // reflow when selection changes.
                view.visibility = View.INVISIBLE
                root.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grayInitBg)); //设置颜色
            }
        }
    }

}
