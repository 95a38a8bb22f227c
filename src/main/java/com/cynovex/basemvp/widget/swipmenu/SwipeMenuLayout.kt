package com.cynovex.basemvp.widget.swipmenu

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import unnamed.OnSwipeMenuListener
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * A row whose first child is the content and whose other children are menu buttons hidden beside
 * it: a horizontal swipe (to the left by default) slides the menu into view, a swipe back or
 * closeMenu() hides it. A swipe that passes half the menu width finishes opening, a shorter one
 * springs back. In iOS mode only one menu of the screen stays open: opening another closes it.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var swipeEnable = true
    private var leftSwipe = true
    private var ios = true
    private var menuWidth = 0
    private var downX = 0f
    private var lastX = 0f
    private var dragging = false
    private var animator: ValueAnimator? = null
    private var opened = false
    private var listener: OnSwipeMenuListener? = null

    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        if (!enable) quickClose()
    }

    fun isSwipeEnable(): Boolean = swipeEnable

    /** true: the menu sits on the right and a swipe to the left shows it. */
    fun setLeftSwipe(left: Boolean) {
        leftSwipe = left
        requestLayout()
    }

    fun setIos(ios: Boolean) {
        this.ios = ios
    }

    fun setOnSwipeMenuListener(listener: OnSwipeMenuListener?) {
        this.listener = listener
    }

    fun isOpened(): Boolean = opened

    fun isMenuOpen(): Boolean = opened

    fun openMenu() = smoothTo(targetOpen())

    fun closeMenu() = smoothTo(0)

    fun smoothClose() = closeMenu()

    fun close() = closeMenu()

    /** Hides the menu at once, without animation. */
    fun quickClose() {
        animator?.cancel()
        scrollTo(0, 0)
        setOpened(false)
    }

    private fun targetOpen(): Int = if (leftSwipe) menuWidth else -menuWidth

    private fun setOpened(value: Boolean) {
        if (opened == value) return
        opened = value
        if (value && ios) {
            val other = openOne
            if (other != null && other !== this) other.closeMenu()
            openOne = this
        } else if (!value && openOne === this) {
            openOne = null
        }
        listener?.onSwipeStateChanged(value)
    }

    private fun smoothTo(x: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(scrollX, x).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
        setOpened(x != 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        var width = 0
        menuWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                width = child.measuredWidth
                height = child.measuredHeight
            }
        }
        val menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), menuHeightSpec)
            menuWidth += child.measuredWidth
        }
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var right = paddingLeft
        var left = paddingLeft
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            if (i == 0) {
                child.layout(paddingLeft, paddingTop, paddingLeft + child.measuredWidth, paddingTop + child.measuredHeight)
                right = paddingLeft + child.measuredWidth
            } else if (leftSwipe) {
                child.layout(right, paddingTop, right + child.measuredWidth, paddingTop + child.measuredHeight)
                right += child.measuredWidth
            } else {
                child.layout(left - child.measuredWidth, paddingTop, left, paddingTop + child.measuredHeight)
                left -= child.measuredWidth
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnable) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                lastX = ev.x
                dragging = false
                if (ios && openOne != null && openOne !== this) openOne?.closeMenu()
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_UP -> if (opened && tappedContent(ev.x)) {
                // a tap on the content of an open row closes the menu instead of clicking it
                closeMenu()
                return true
            }
        }
        return false
    }

    private fun tappedContent(x: Float): Boolean =
        if (leftSwipe) x < width - menuWidth else x > menuWidth

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnable) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                lastX = event.x
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (lastX - event.x).toInt()
                lastX = event.x
                val target = scrollX + dx
                val clamped = if (leftSwipe) target.coerceIn(0, menuWidth) else target.coerceIn(-menuWidth, 0)
                scrollTo(clamped, 0)
                if (abs(event.x - downX) > touchSlop) parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (abs(scrollX) > menuWidth / 2) openMenu() else closeMenu()
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        if (openOne === this) {
            openOne = null
        }
        animator?.cancel()
        scrollTo(0, 0)
        opened = false
        super.onDetachedFromWindow()
    }

    companion object {
        /** The open menu of iOS mode. */
        private var openRef = WeakReference<SwipeMenuLayout>(null)
        private var openOne: SwipeMenuLayout?
            get() = openRef.get()
            set(value) {
                openRef = WeakReference(value)
            }
    }
}
