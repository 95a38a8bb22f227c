/*
 * Lets this ListView measure to its full content height. The AT_MOST spec uses Int.MAX_VALUE shr
 * 2, which stays within MeasureSpec's size bits.
 */
package com.evmelor.ecg.sdk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

class XListView(context: Context?, attrs: AttributeSet?) : ListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, spec)
    }
}
