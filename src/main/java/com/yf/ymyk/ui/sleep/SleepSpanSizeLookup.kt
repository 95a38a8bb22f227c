/*
 * Grid span lookup: the item at position 1 takes two spans, and every other position takes one.
 */
package com.yf.ymyk.ui.sleep

import androidx.recyclerview.widget.GridLayoutManager

class SleepSpanSizeLookup constructor() : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when(position){
            1->2
            else -> 1
        }
    }
}
