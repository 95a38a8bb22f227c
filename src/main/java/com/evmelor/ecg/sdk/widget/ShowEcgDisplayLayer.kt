/*
 * Renders a scrolling ECG trace on a SurfaceView over a paper-style grid. Samples passed to
 * setBuffer go through a DataFilter, whose listener posts each filtered array to a handler on a
 * background HandlerThread. That handler copies the samples into the circular data buffer at
 * index, then queues one redraw message (what = Int.MAX_VALUE). The redraw locks the canvas,
 * paints the grid and the wave, and posts the result. Size and surface callbacks call recalculate,
 * which sizes the buffer to the view width and derives the per-sample steps. handleMessage,
 * drawWave and recalculate share the instance lock over the buffer.
 */
package com.evmelor.ecg.sdk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import unnamed.DataFilter
import unnamed.FilterListener

class ShowEcgDisplayLayer(context: Context?, attrs: AttributeSet?) : SurfaceView(context, attrs), SurfaceHolder.Callback, Handler.Callback {
    private var holder: SurfaceHolder? = null
    private var handler: Handler? = null
    var stepHLen = 0f // 水平间隔的长度
    var stepVLen = 0f // 垂直方向的步长
    var filter: FilterListener? = null
    var wave = 10f // 小格子，1mm代表的电压
    private var reserved1 = 0f
    private var reserved2 = 0f
    private var reserved4 = 0f
    private var textPaint: Paint? = null
    var flagValue = 0f
    private val gridSpacing = 16f // 小格子单位 px
    private var reserved3 = 0f
    private var minorGridPaint: Paint? = null
    private var majorGridPaint: Paint? = null
    private var wavePaint: Paint? = null
    var big = 1 // 放大倍数
    private var offset = 0
    var index = 0
    private var height = 0
    private var width = 0
    /**
     * recalculate replaces and resizes this buffer. It fills the new array with Int.MAX_VALUE,
     * which drawWave treats as a break in the line.
     */
    private var data = FloatArray(512) // 暂存数据
    private val majorLineWidth = 1.6f // 较粗的网格
    private val minorLineWidth = 1.2f // 较细的网格
    var showCount = 512 // 总共可以显示的个数
    private val cellSize = 25f // 实际真实的大小，单位：mm
    /**
     * Holds the current buffer length so that recalculate reallocates only when showCount actually
     * changes.
     */
    var COUNT = 512
    var dataFilter: DataFilter = DataFilter.create(2048) // 过滤暂存的数据

    private val densityFactor = 250f // 导联坐标系的密度因子,为了让画出来的效果像纸那样
    private var blackPaint: Paint? = null
    var isDown = false

    /**
     * Lines are laid out from the centre outwards, so a major line always crosses the centre on
     * both axes. With a spacing of 16 px, the major lines fall at the centre and at ±80 and ±160
     * px.
     */
    private fun drawGrid(c: Canvas?) {
        if (c != null) {
            c.drawRect(0f, 0f, width.toFloat(), height.toFloat(), blackPaint!!)
            val centerX = (width shr 1).toFloat() // X方向的中心点
            var position = 0f
            var index = 0
            while (position < centerX) { // x方向上，先画竖线
                val x: Float = centerX - position
                if (0 == index % 5) {
                    // 每第5条线用粗线
                    c.drawLine(x, height.toFloat(), x, 0f, majorGridPaint!!)
                } else {
                    c.drawLine(x, height.toFloat(), x, 0f, minorGridPaint!!)
                }
                // Index 0 is the centre line itself, so it is drawn only once.
                if (0 != index) {
                    val x2: Float = centerX + position
                    // 加右面的竖线
                    if (0 == index % 5) {
                        // 每第5条线用粗线
                        c.drawLine(x2, height.toFloat(), x2, 0f, majorGridPaint!!)
                    } else {
                        c.drawLine(x2, height.toFloat(), x2, 0f, minorGridPaint!!)
                    }
                }
                position += gridSpacing
                index++
            }
            val halfHeight = (height shr 1).toFloat() // y方向的中心点
            index = 0
            var offset = 0f
            while (offset < halfHeight) {
                // 接下来画横线
                val y1 = halfHeight - offset
                if (0 == index % 5) {
                    c.drawLine(0f, y1, width.toFloat(), y1, majorGridPaint!!)
                } else {
                    c.drawLine(0f, y1, width.toFloat(), y1, minorGridPaint!!)
                }
                if (0 != index) {
                    // index=0时候画过了
                    // 其他情况下画下面的横线
                    val yy = halfHeight + offset
                    if (0 == index % 5) {
                        c.drawLine(0f, yy, width.toFloat(), yy, majorGridPaint!!)
                    } else {
                        c.drawLine(0f, yy, width.toFloat(), yy, minorGridPaint!!)
                    }
                }
                index++
                offset += gridSpacing
            }
        }
    }

    /**
     * 画心电的波线
     */
    @Synchronized
    private fun drawWave(c: Canvas) {
        val centerY = (height shr 1).toFloat() // Y方向的中心点
        val path = Path()
        var jump = false
        for (i in 0 until showCount) {
            // Samples from index up to index+19 are skipped, which leaves a blank just ahead of
            // the write position. With index 100, samples 100 to 119 are not drawn, and sample 120
            // begins a new subpath.
            if (i < index || Math.abs(i - index) >= 20) {
                // Canvas Y grows downward, so positive samples are plotted above the centre line.
                val y = centerY - stepVLen * data[i] + offset
                if (0 == i) {
                    path.moveTo(0f, y)
                } else {
                    // A marker sample, or the first sample after the gap, starts a new subpath
                    // here instead of joining the previous point.
                    if (jump || data[i] == Int.MAX_VALUE.toFloat()) {
                        path.moveTo(stepHLen * i, y)
                        jump = false
                    } else {
                        path.lineTo(stepHLen * i, y)
                    }
                }
            } else {
                // 当前写入位置之后留出空隙
                jump = true
            }
        }
        c.drawPath(path, wavePaint!!)
    }

    /**
     * 初始化画笔
     */
    private fun initPaints() {
        textPaint = Paint()
        textPaint!!.textSize = 36.0f
        textPaint!!.color = Color.WHITE
        blackPaint = Paint()
        blackPaint!!.color = Color.BLACK
        blackPaint!!.style = Paint.Style.FILL
        majorGridPaint = Paint()
        majorGridPaint!!.color = Color.argb(100, 0, 255, 0)
        minorGridPaint = Paint()
        minorGridPaint!!.color = Color.argb(50, 0, 255, 0)
        wavePaint = Paint()
        wavePaint!!.style = Paint.Style.STROKE
        wavePaint!!.color = Color.GREEN
        wavePaint!!.strokeWidth = 2f
        majorGridPaint!!.strokeWidth = majorLineWidth
        minorGridPaint!!.strokeWidth = minorLineWidth
    }

    private fun updateFlagValue() {
        if (data.isNotEmpty()) {
            // Sets flagValue to the midpoint of the buffer's extremes across every slot. For
            // example, a max of 3 and a min of -1 give 1.
            var max = data[data.size - 1]
            var min = max
            for (i in data.size - 1 downTo 0) {
                if (data[i] > max) {
                    max = data[i]
                } else if (data[i] < min) {
                    min = data[i]
                }
            }
            flagValue = (max + min) / 2
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        if (Int.MAX_VALUE == msg.what) {
            // lockCanvas can return null while the surface is not ready, and in that case this
            // frame is skipped.
            val c = holder!!.lockCanvas()
            if (c != null) {
                drawGrid(c)
                drawWave(c)
                holder!!.unlockCanvasAndPost(c)
            }
            return true
        }
        var arr: FloatArray? = null
        if (msg.obj != null) {
            arr = msg.obj as FloatArray
        }
        // Writes wrap around the buffer. With showCount 500, index 495 and 10 incoming samples,
        // slots 495 to 499 are filled, then index resets and slots 0 to 4 are filled, ending at
        // index 5. flagValue is recomputed on each wrap and again once after the loop.
        if (arr != null) synchronized(this) {
            var isCompute = 0
            for (i in arr.indices) {
                if (index >= showCount) {
                    index = 0
                    isCompute++
                    updateFlagValue()
                }
                data[index++] = arr[i]
            }
            if (isCompute != 0) {
                updateFlagValue()
            }
        }
        // This also runs for messages with no array, such as the what-0 message from
        // surfaceCreated, which triggers the first paint.
        requestDraw()
        return true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initPaints()
        holder = getHolder()
        if (holder != null) {
            holder!!.addCallback(this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        height = w
        width = h
        recalculate()
    }

    fun setBuffer(temp: FloatArray) {
        // The listener is attached only on the first call. Its filtered output is dropped whenever
        // handler is null, which is before surfaceCreated or after detach.
        dataFilter.addData(temp)
        if (null == filter) {
            val listener = object : FilterListener {
                override fun onFiltered(buffer: FloatArray) {
                    if (handler != null) {
                        // Using what 0 makes handleMessage treat this as sample data rather than a
                        // redraw.
                        handler!!.obtainMessage(0, buffer).sendToTarget()
                    }
                }
            }
            filter = listener
            dataFilter.setListener(listener)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
        this.height = height
        this.width = width
        recalculate()
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        // A background thread is started only when no handler exists. After onDetachedFromWindow
        // clears the handler, the next surfaceCreated starts a fresh thread.
        if (handler == null) {
            val t = HandlerThread("SurfaceView")
            t.start()
            handler = Handler(t.looper, this)
        }
        handler!!.sendEmptyMessage(0)
        recalculate()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {}

    override fun onDetachedFromWindow() {
        // Quitting the looper ends the background thread and discards any messages still queued.
        handler?.looper?.quit()
        handler = null
        super.onDetachedFromWindow()
    }

    /**
     * 重新计算
     */
    @Synchronized
    fun recalculate() {
        if (0 != height && 0 != width) {
            // 视图加载好了。
            // cellSize 是实际真实的大小，单位：mm
            // showCount是要显示的个数
            showCount = (width / gridSpacing / cellSize * densityFactor).toInt()
            if (COUNT != showCount) {
                // Reallocating drops all the stored samples. index is not reset here;
                // handleMessage wraps it on its next sample if it now reaches showCount.
                data = FloatArray(showCount)
                data.fill(Int.MAX_VALUE.toFloat())
                COUNT = showCount
            }
            stepHLen = width * 1.0f / showCount // 1.0 表示系数
            stepVLen = (wave * gridSpacing) / 100
        }
    }

    fun resetWave() {
        // The vertical scale follows big. For example, big 2 gives a wave of 20, which doubles
        // stepVLen to 3.2.
        wave = big * 10.0f
        recalculate()
    }

    fun requestDraw() {
        if (null != handler) {
            // Checking for a pending redraw first keeps at most one redraw queued, so bursts of
            // data collapse into a single frame.
            if (!handler!!.hasMessages(Int.MAX_VALUE)) {
                handler!!.sendEmptyMessage(Int.MAX_VALUE)
            }
        }
    }
}
