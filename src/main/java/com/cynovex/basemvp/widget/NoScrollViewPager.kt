/*
 * ViewPager whose swiping is off unless canScroll is true. Both touch hooks then return false, so
 * the pager neither steals nor consumes gestures, and they reach its children or parents. Paging
 * from code through setCurrentItem still works either way.
 */
package com.cynovex.basemvp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ViewPager(context, attrs) {
    var canScroll = false//是否可以滚动

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (canScroll) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (canScroll) {
            super.onTouchEvent(ev)
        } else false
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll)
    }

    /**
     * 设置是否可以滑动
     *
     * @param isCanScroll
     */
    fun setScanScroll(isCanScroll: Boolean) {
        // Same effect as setting canScroll directly; it applies from the next touch event.
        canScroll = isCanScroll
    }
}
