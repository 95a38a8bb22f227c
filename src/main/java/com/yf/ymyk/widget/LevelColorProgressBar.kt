/*
 * Draws a horizontal level bar with a marker. onMeasure stacks a row for the score text, a row for
 * the bar and marker, and a row for the labels. onDraw splits the usable width into one equal
 * segment per colour, then places the marker by progress against max and paints it in the colour
 * of the segment it falls in. Each setter stores its value and redraws.
 */
package com.yf.ymyk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import unnamed.DensityUtils

/**
 * A bar cut into equal level segments, each in its own colour, with each segment's label under its
 * right end, a marker at the progress (0-100) and the score text above the marker.
 */
class LevelColorProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = DensityUtils.sp2px(context, 11f).toFloat()
        textAlign = Paint.Align.CENTER
    }
    private val scorePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = DensityUtils.sp2px(context, 14f).toFloat()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val barHeight = DensityUtils.dp2px(context, 8f).toFloat()
    private val markerRadius = DensityUtils.dp2px(context, 6f).toFloat()
    private val rect = RectF()

    /**
     * Starts with one grey segment, so the segment width can be worked out before any colours are
     * set.
     */
    private var levelColors = intArrayOf(Color.LTGRAY)
    private var levelLabels: Array<String> = emptyArray()
    private var scoreText = ""

    var max = 100

    /** The marker's place on the bar, from 0 to max. */
    var progress = 0
        set(value) {
            field = value.coerceIn(0, max)
            invalidate()
        }

    /** The segments' colours, as colour resources, from left to right. */
    fun setLevelColors(colorRes: IntArray): LevelColorProgressBar {
        levelColors = colorRes.map { ContextCompat.getColor(context, it) }.toIntArray()
        invalidate()
        return this
    }

    fun setLevelLabels(labels: Array<String>): LevelColorProgressBar {
        levelLabels = labels
        invalidate()
        return this
    }

    fun setScoreText(text: String?) {
        scoreText = text ?: ""
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The marker's diameter is larger than barHeight, so it sets the height of the middle row.
        val h = scorePaint.fontSpacing + markerRadius * 2 + textPaint.fontSpacing + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(Math.ceil(h.toDouble()).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // Left and right are inset by the marker radius, so the marker stays whole inside the view
        // at 0 and at max.
        val left = paddingLeft + markerRadius
        val right = width - paddingRight - markerRadius
        if (right <= left) return
        val barCenter = paddingTop + scorePaint.fontSpacing + markerRadius
        val segment = (right - left) / levelColors.size
        for (i in levelColors.indices) {
            barPaint.color = levelColors[i]
            rect.set(left + segment * i, barCenter - barHeight / 2, left + segment * (i + 1), barCenter + barHeight / 2)
            canvas.drawRect(rect, barPaint)
            levelLabels.getOrNull(i)?.let {
                // Each label is centred on its segment's right end, then pulled left just enough
                // that the last label does not run past right.
                val x = (left + segment * (i + 1)).coerceAtMost(right - textPaint.measureText(it) / 2)
                canvas.drawText(it, x, barCenter + markerRadius - textPaint.ascent(), textPaint)
            }
        }
        // For example, progress 50 of 100 on a bar from 10 to 210 puts the marker at 110.
        val x = left + (right - left) * progress / max
        // With three colours and max 100, progress 33 gives 99 / 101 = 0, 34 gives 102 / 101 = 1,
        // and 100 gives 300 / 101 = 2. The +1 keeps progress equal to max inside the last index.
        val level = ((progress * levelColors.size) / (max + 1)).coerceIn(0, levelColors.size - 1)
        barPaint.color = levelColors[level]
        canvas.drawCircle(x, barCenter, markerRadius, barPaint)
        canvas.drawCircle(x, barCenter, markerRadius / 2, markerPaint)
        // The score is centred over the marker but clamped so all of its width stays between left
        // and right. Its baseline sits one ascent below the top padding.
        canvas.drawText(scoreText, minOf(maxOf(x, left + scorePaint.measureText(scoreText) / 2), right - scorePaint.measureText(scoreText) / 2), paddingTop - scorePaint.ascent(), scorePaint)
    }
}
