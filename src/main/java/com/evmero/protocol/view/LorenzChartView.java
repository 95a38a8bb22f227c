/*
 * Plots each value of a series against the value that follows it, as dots on a chart with labelled
 * axes and a diagonal line. setData converts the items into a double array and invalidates the
 * view. onDraw draws into an offscreen bitmap that is created once and then copied to the screen.
 * drawAxes resets margin from the measured label width on every draw, and hx and toScreenY then
 * use that margin to place the dots. onMeasure records the size and forces the layout height to
 * three quarters of the width.
 */
package com.evmero.protocol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import java.util.List;

import unnamed.AlarmHrvItem;
import unnamed.RrSeriesConverter;

public class LorenzChartView extends View {


    public static final String TAG = LorenzChartView.class.getSimpleName();

    /**
     * Set in onMeasure; used for the bitmap size and for mapping values to pixels.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Created at the first onDraw using the size known at that moment, and never recreated
     * afterwards.
     */
    public Bitmap bitmap = null;
    public Canvas bitmapCanvas = null;
    public Paint linePaint;
    public Paint dotPaint;
    public Paint textPaint;


    /**
     * Initial line width and dot radius; dotRadius is the radius passed to drawCircle.
     */
    public int lineWidth = 2;
    public int lineColor;
    public int dotRadius = 1;
    public int dotColor;
    public int textColor = 0;
    public Context context;

    /**
     * The converted series; when it is null or empty, only the axes are drawn.
     */
    public double[] data = null;
    /**
     * Starts at 20 but is overwritten by drawAxes with 1.2 times the width of the text "2000"
     * before any dot is placed.
     */
    public float margin = 20;


    public LorenzChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dotColor = Color.parseColor("#ec1a3b");
        lineColor = Color.parseColor("#888888");
        textColor = Color.parseColor("#888888");
        initPaints();
    }

    /**
     * Maps 0..maxVal linearly onto margin..viewWidth-margin; e.g. margin 60, width 1000, maxVal
     * 2000, x 1000 gives 60 + 0.5 × 880 = 500.
     */
    private float hx(double x, int maxVal) {
        return margin + (float) x / (float) maxVal * (viewWidth - margin * 2f);
    }


    /**
     * Inverted so that 0 sits at the bottom; e.g. height 750, margin 60, y 2000, maxVal 2000 gives
     * 750 - 60 - 630 = 60.
     */
    private float toScreenY(double y, int maxVal) {

        return viewHeight - margin - (float) y / (float) maxVal * (viewHeight - margin * 2f);
    }


    /**
     * 辅助方法，将px转换为dp
     */
    private float pxToDp(float px, Context context) {
        // Divides by densityDpi/160; at densityDpi 480, 9 px becomes 3.
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / 160);
    }


    /**
     * Axes are drawn first because they update the margin that the dot positions depend on; the
     * white fill clears the previous frame from the reused bitmap.
     */
    private void drawChart(Canvas canvas) {
        bitmapCanvas.drawColor(Color.WHITE);
        drawAxes(canvas);

        if (data != null && data.length > 0) {
            drawDots(canvas, data);
        }

    }

    /**
     * Dot i is placed at (data[i], data[i+1]), so n values give n-1 dots and a single value gives
     * none.
     */
    private void drawDots(Canvas canvas, double[] data) {
        int maxVal = findMaxValue(data);
        for (int i = 0; i < data.length - 1; i++) {
            float hx = hx(data[i], maxVal);
            float y = toScreenY(data[i + 1], maxVal);
            canvas.drawCircle(hx, y, dotRadius, dotPaint);

        }
    }


    /**
     * Starting at 2000 keeps the scale at least 2000; a larger value widens it, e.g. a maximum of
     * 2400.7 gives a scale of 2400 after truncation.
     */
    private int findMaxValue(double[] data) {
        double max = 2000;
        for (double v : data) {
            if (v > max) {
                max = v;
            }
        }
        return (int) max;
    }


    private void drawAxes(Canvas canvas) {
        // 计算文本宽度
        String max = "2000";
        // Measured with the current text size, so setTextSize also changes the margin.
        Rect boundsForStart = new Rect();
        textPaint.getTextBounds(max, 0, max.length(), boundsForStart);
        // 获取文本的宽度和高度
        int textWidth = boundsForStart.width();
        int textHeight = boundsForStart.height();
        margin = textWidth * 1.2f;


        // 绘制Y轴终点的文本 2000
        canvas.drawText(max, 0, textWidth, textPaint);


        String rrCenterY = "RRN+1(ms)";

        // 保存当前画布状态
        canvas.save();
        // 旋转画布90度
        canvas.rotate(90, textWidth / 4, viewHeight / 2 - margin);
        //绘制Y轴中间的文本 RRN+1(ms)
        canvas.drawText(rrCenterY, textWidth / 4, viewHeight / 2 - margin, textPaint);
        // 恢复画布状态到旋转之前的状态
        canvas.restore();


        // 绘制X轴起点的文本 0
        String startTxt = "0";
        canvas.drawText(startTxt, textWidth / 2, viewHeight - textHeight, textPaint);

        //绘制X轴中间的文本 RRN(ms)
        String rrMid = "RRN(ms)";
        // Centres the label between the axis ends, shifted left by half the width of "2000".
        canvas.drawText(rrMid, margin + (viewWidth - margin * 2) / 2f - textWidth / 2, viewHeight - textHeight, textPaint);

        // 绘制X轴终点的文本 2000
        String end = "2000";
        canvas.drawText(end, viewWidth - textWidth, viewHeight - textHeight, textPaint);


        // 绘制 Y轴
        canvas.drawLine(margin, viewHeight - margin, margin, margin, linePaint);


        //绘制 X轴
        canvas.drawLine(margin, viewHeight - margin, viewWidth - margin + margin, viewHeight - margin, linePaint);
        // 绘制对角线
        canvas.drawLine(margin, viewHeight - margin, viewWidth - margin, margin, linePaint);
    }

    private void ensureBitmap() {
        if (bitmap == null) {
            // 初始化双缓冲资源
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
    }

    /**
     * Integer division: a width of 1001 gives a height of 1001/4*3 = 750.
     */
    private void updateLayoutSize() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewWidth / 4 * 3;
        setLayoutParams(layoutParams);
        invalidate();
        requestLayout();
    }

    /**
     * Paints take the colors set in the constructor; the setters below change the paints directly.
     */
    private void initPaints() {

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setStrokeWidth(5);
        textPaint.setTextSize(35);


        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotColor);
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeWidth(1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureBitmap();
        drawChart(bitmapCanvas);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
    }

    /**
     * The size comes from the MeasureSpec without regard to its mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec); // 使用 MeasureSpec 获取宽度
        viewHeight = MeasureSpec.getSize(heightMeasureSpec); // 使用 MeasureSpec 获取高度
        updateLayoutSize();
        // 设置测量后的宽度和高度
        setMeasuredDimension(viewWidth, viewHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 不要忘记调用父类方法
    }

    public void setDotColor(int color) {
        dotPaint.setColor(color);
    }

    /**
     * The result is truncated to an int, e.g. 5 px at densityDpi 480 gives 1.66, then 1; there is
     * no invalidate, so the new size shows at the next redraw.
     */
    public void setDotSize(int size) {
        dotRadius = (int) pxToDp(size, context);
    }


    /**
     * 设置线的颜色
     */
    public void setLineColor(int color) {
        linePaint.setColor(color);
    }


    /**
     * 设置线条宽度
     */
    public void setLineWidth(int width) {
        linePaint.setStrokeWidth(pxToDp(width, context));
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(pxToDp(size, context));
    }


    /**
     * Replaces the whole series and requests a redraw.
     */
    public void setData(List<AlarmHrvItem> values) {
        RrSeriesConverter converter = new RrSeriesConverter();
        data = converter.convert(values);
        invalidate();
    }


}
