package com.cynovex.basemvp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import unnamed.DensityUtils

/**
 * A score bar: the title on the left, a rounded bar filled from red through orange to green up to
 * the progress (0-100 by default), and the hint on the right.
 */
class ColorfulProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = DensityUtils.sp2px(context, 13f).toFloat()
    }
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#EEEEEE") }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barHeight = DensityUtils.dp2px(context, 8f).toFloat()
    private val gap = DensityUtils.dp2px(context, 10f).toFloat()
    private val rect = RectF()

    private var text: String = ""
    private var hint: String = ""
    private var progress = 0
    var max = 100

    fun setText(text: String?) {
        this.text = text ?: ""
        invalidate()
    }

    fun setHint(hint: String?) {
        this.hint = hint ?: ""
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    fun getProgress(): Int = progress

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = textPaint.fontMetrics
        val h = maxOf(fm.descent - fm.ascent, barHeight) + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(Math.ceil(h.toDouble()).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val cy = height / 2f
        val baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2
        val titleWidth = textPaint.measureText("四个字符")
        canvas.drawText(text, paddingLeft.toFloat(), baseline, textPaint)
        val hintWidth = textPaint.measureText(if (hint.isEmpty()) "" else hint)
        canvas.drawText(hint, width - paddingRight - hintWidth, baseline, textPaint)
        val left = paddingLeft + titleWidth + gap
        val right = width - paddingRight - textPaint.measureText("100分") - gap
        if (right <= left) return
        val radius = barHeight / 2
        rect.set(left, cy - radius, right, cy + radius)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (progress <= 0) return
        val end = left + (right - left) * progress / max
        barPaint.shader = LinearGradient(
            left, 0f, right, 0f,
            intArrayOf(Color.parseColor("#F25C5C"), Color.parseColor("#FFAF15"), Color.parseColor("#3CC48D")),
            null, Shader.TileMode.CLAMP
        )
        rect.set(left, cy - radius, end, cy + radius)
        canvas.drawRoundRect(rect, radius, radius, barPaint)
    }
}
