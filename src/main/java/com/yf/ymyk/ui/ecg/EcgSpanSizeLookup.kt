/*
 * Makes the item at position 1 span two grid columns, and every other item one.
 */
package com.yf.ymyk.ui.ecg

import androidx.recyclerview.widget.GridLayoutManager

class EcgSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        return if (position == 1) 2 else 1
    }
}
