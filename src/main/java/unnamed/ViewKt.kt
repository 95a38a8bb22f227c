/*
 * Extension functions that let callers change and query a View's visibility, detect repeated
 * clicks, run code once after layout, post cancellable delayed work and render a view into a
 * Bitmap. The click helper keeps its progress in the two top-level variables, so every view wired
 * with clickN shares one counter and one timestamp. Bitmap rendering goes through
 * createBitmapSafe, which may return null when memory runs out.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.Px
import androidx.annotation.RequiresApi

/**
 * Shared by every clickN listener; reset to zero whenever an action fires.
 */
var clickCount: Int = 0
var lastClickTime: Long = 0

/**
 * When visibility is false, the default true flag selects GONE and false selects INVISIBLE.
 */
inline fun View.changeVisible(visibility: Boolean, invisibleIfVisibilityNotOk: Boolean = true) {
    if (visibility) {
        visible()
    } else {
        if (invisibleIfVisibilityNotOk) gone() else invisible()
    }
}

inline fun View.visible() {
    this.visibility = View.VISIBLE
}

inline fun View.invisible() {
    this.visibility = View.INVISIBLE
}

inline fun View.gone() {
    this.visibility = View.GONE
}

inline fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

inline fun View.isInvisible(): Boolean {
    return this.visibility == View.INVISIBLE
}

inline fun View.isGone(): Boolean {
    return this.visibility == View.GONE
}

inline fun View.isVisible(visibility: Boolean) {
    if (visibility) {
        this.visible()
    } else {
        this.gone()
    }
}

inline fun View.isInvisible(visibility: Boolean) {
    if (visibility) {
        this.invisible()
    } else {
        this.visible()
    }
}

inline fun View.isGone(visibility: Boolean) {
    if (visibility) {
        this.gone()
    } else {
        this.visible()
    }
}

/**
 * Fires action once n clicks arrive with each gap at most intervalTime ms. With n=2, a click
 * followed by a second one 500 ms later fires. If the second comes 1500 ms later, it only restarts
 * the count at 1, and a third click within the interval then fires.
 */
inline fun View.clickN(n: Int = 1, intervalTime: Long = 1000, crossinline action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            var nowTime = System.currentTimeMillis()
            // A zero timestamp marks a fresh sequence, so the first click is never treated as a
            // timeout.
            if (lastClickTime != 0L && (nowTime - lastClickTime > intervalTime)) {
                clickCount = 1
                lastClickTime = nowTime
                return
            }
            clickCount++
            lastClickTime = nowTime
            if (clickCount == n) {
                clickCount = 0
                lastClickTime = 0
                action()
            }
        }
    })
}

inline fun View.reverseVisibility(goneForInvisibleOrVisible: Boolean = true) {
    if (isVisible()) {
        if (goneForInvisibleOrVisible) {
            gone()
        } else {
            invalidate()
        }
    } else {
        visible()
    }
}

/**
 * The listener removes itself before invoking callback, so callback runs on only the first global
 * layout pass.
 */
inline fun View.onGlobalLayout(crossinline callback: () -> Unit) {
    this.viewTreeObserver.apply {
        this.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                callback.invoke()
            }
        })
    }
}

inline fun View.afterMeasured(crossinline callback: View.() -> Unit) {
    viewTreeObserver.apply {
        this.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onGlobalLayout() {
                // Layout passes with a zero measured width or height are ignored, and the listener
                // stays attached until both are positive.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    callback()
                }
            }
        })
    }
}

/**
 * Returns the posted Runnable so the caller can pass it to removeCallbacks to cancel it.
 */
inline fun View.postDelayed(delayed:Long, crossinline action: () -> Unit) : Runnable{
    val task = object : Runnable {
        override fun run() {
            action()
        }
    }
    this.postDelayed(task, delayed)
    return task
}

@Deprecated(message = "use View.drawToBitmap()")
inline fun View.toBitmap(scaleFactor: Float = 1.0f, config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap? {
    // A BitmapDrawable's own bitmap is returned as is, and scaleFactor and config do not apply to
    // it.
    if (this is ImageView) {
        if (this.drawable is BitmapDrawable) {
            return (this.drawable as BitmapDrawable).bitmap
        }
    }
    this.clearFocus()
    // The size is scaled first. For example, a 200x100 view at 0.5 yields a 100x50 bitmap. A
    // retryCount of 1 allows two allocation attempts.
    val bitmap = createBitmapSafe((this.width * scaleFactor).toInt(), (this.height * scaleFactor).toInt(), config, 1)
    bitmap?.let {
        val canvas = android.graphics.Canvas()
        canvas.setBitmap(bitmap)
        canvas.save()
        // The white fill fills any area the view leaves transparent, then the canvas scale shrinks
        // the view's own drawing to fit the scaled bitmap.
        canvas.drawColor(Color.WHITE)
        canvas.scale(scaleFactor, scaleFactor)
        this.draw(canvas)
        canvas.restore()
        canvas.setBitmap(null)
    }
    return bitmap
}

fun View.setPadding(@Px padding: Int) {
    this.setPadding(padding, padding, padding, padding)
}

// On OutOfMemoryError, runs the GC and retries up to retryCount more times
fun createBitmapSafe(width: Int, height: Int, config: Bitmap.Config, retryCount: Int): Bitmap? {
    try {
        return Bitmap.createBitmap(width, height, config)
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        if (retryCount > 0) {
            System.gc()
            return createBitmapSafe(width, height, config, retryCount - 1)
        }
        return null
    }
}
