/*
 * Draws a circular countdown made of a pale ring, a darker arc and the text value centred in it.
 * The arc starts at the top and sweeps progress/max of a full turn. When the size is unspecified,
 * measurement gives each side 200 px, and under AT_MOST it caps each side at 200. Callers drive
 * the view through setProgress or updateCountDown, and both store the progress and invalidate so
 * that onDraw repaints with the new values.
 */
package com.evmelor.ecg.sdk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

open class CountDownCircleView : View { // 圆形环的类
    private lateinit var paintCircle: Paint // 绘制空心圆圈的画笔
    private lateinit var paintCircleCount: Paint // 绘制圆圈弧度的画笔
    private lateinit var paintTxt: Paint// 绘制时间的画笔
    private var progress = 1 // 当前进度

    // 最大的进度，默认为60s
    var max = 60

    // 圆圈上显示的数字
    var value = ""

    constructor(context: Context?) : super(context) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        paintCircle = Paint()
        paintCircle.color = Color.parseColor("#a4e7c7")
        paintCircle.style = Paint.Style.STROKE
        paintCircle.isAntiAlias = true
        paintCircle.strokeWidth = 10f
        paintTxt = Paint()
        paintTxt.strokeWidth = 1f
        paintTxt.textSize = 50f
        paintTxt.color = Color.rgb(38, 45, 53)
        paintTxt.isAntiAlias = true
        paintCircleCount = Paint()
        paintCircleCount.style = Paint.Style.STROKE
        paintCircleCount.isAntiAlias = true
        paintCircleCount.strokeWidth = 10f
        paintCircleCount.color = Color.parseColor("#20b26c")
    }

    /**
     * 未指定大小时使用200作为默认值，AT_MOST时不超过200
     */
    private fun measureHeight(measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        var specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.UNSPECIFIED -> {
                // 未指定，给它一个默认值
                specSize = 200
            }
            MeasureSpec.AT_MOST -> specSize = Math.min(200, specSize)
            MeasureSpec.EXACTLY -> {}
        }
        return specSize
    }

    /**
     * 与measureHeight方法同理
     */
    private fun measureWidth(measureSpec: Int): Int {
        var specSize: Int
        val specMode = MeasureSpec.getMode(measureSpec)
        specSize = MeasureSpec.getSize(measureSpec)
        when (specMode) {
            MeasureSpec.UNSPECIFIED -> {
                // 未指定,给它一个默认值
                specSize = 200
            }
            MeasureSpec.AT_MOST -> specSize = Math.min(200, specSize)
            MeasureSpec.EXACTLY -> {}
        }
        return specSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var centerX = width / 2f
        var centerY = height / 2f
        // The radius and the arc bounds below come from width alone, inset by 20 px. The ring
        // therefore fits vertically only when height is at least width.
        var radious = width / 2 - 20f
        canvas.drawCircle(centerX, centerY, radious, paintCircle) // 大圆
        var length = paintTxt.measureText(value)
        var fm = paintTxt.fontMetrics
        centerX = width / 2 - length / 2f
        // Ascent is negative, so subtracting the mean of ascent and descent puts the text's visual
        // middle on width/2. Width is used here, not height.
        centerY = width / 2 - (fm.ascent + fm.descent) / 2f
        canvas.drawText(value, centerX, centerY, paintTxt)
        var rectF = RectF()
        rectF.left = 20f
        rectF.top = 20f
        rectF.right = (width - 20).toFloat()
        rectF.bottom = (width - 20).toFloat()
        // With max 60 and progress 15, the sweep is 90 degrees, which is a quarter ring.
        var sweepAngle = progress * 360f / max
        // Starting at -90 degrees puts the arc's origin at twelve o'clock, and it grows clockwise.
        // Passing false for useCenter draws only the stroke, with no wedge to the centre.
        canvas.drawArc(rectF, -90f, sweepAngle * 1f, false, paintCircleCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call's result is replaced at once by the clamped sizes from measureWidth and
        // measureHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
    }

    /**
     * 暴露给外面使用的设置进度的方法
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun updateCountDown(second: Int) {
        // With max 60 and second 20, the label reads "40s" and the arc covers a third of the ring.
        value = (max - second).toString() + "s"
        setProgress(second)
    }
}
