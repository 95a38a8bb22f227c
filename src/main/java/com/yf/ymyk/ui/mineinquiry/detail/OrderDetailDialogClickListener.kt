/*
 * Forwards every click on any view to SimpleSelectDialogFragment.onSelectClick, ignoring which
 * view was tapped.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import android.view.View
import com.yf.ymyk.widget.SimpleSelectDialogFragment

object OrderDetailDialogClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        SimpleSelectDialogFragment.onSelectClick()
    }

}
