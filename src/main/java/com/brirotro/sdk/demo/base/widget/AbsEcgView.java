/*
 * Abstract base for an ECG chart. It sizes itself from the screen width and the grid spacing, then
 * draws a grid with a heavy line every fifth line. Over the grid it draws the subclass's wave, a
 * getMartText label and, optionally, a 0 mV mark with a calibration pulse. Points are kept in
 * ecgPoints, which addPoints, clearPoints and setInverted change while holding its lock before
 * calling postInvalidate. Gain sets the vertical scale, and sample rate with grid spacing sets
 * pixels per sample; onSizeChanged and updateScale turn the width into a count of visible points.
 */
package com.brirotro.sdk.demo.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.brirotro.sdk.demo.base.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.EcgPoint2;

public abstract class AbsEcgView extends FrameLayout {
    public final static String TAG = "EcgView";

    /**
     * Written in onSizeChanged and read by drawing and calculateY; volatile makes the latest size
     * visible to other threads.
     */
    public volatile int viewWidth;
    public volatile int viewHeight;

    public int screenWidth =  0;
    public int screenHeight = 0;

    public float defaultWidth;
    public float defaultHeight;

    public int gridColor;
    public Paint gridPaint;
    /**
     * Field initializers run after the FrameLayout constructor returns and before initView, so
     * getContext() is already available here.
     */
    public float gridStrokeWidth = DensityUtils.dip2px(getContext(), 2.0f);
    public Paint thinGridPaint;
    public float thinStrokeWidth = DensityUtils.dip2px(getContext(), 1.0f);
    public Paint textPaint;
    public int primaryColor;
    public int textSize = DensityUtils.dip2px(getContext(), 16.0f);
    public Paint markerPaint;
    public int blackColor;
    public int waveColor;
    /**
     * At 250 Hz with the factor 25 used in initView, ten samples span one grid cell.
     */
    public int sampleRate = 250;
    public int gain = 10;
    public float gridSpacing;
    public float pixelsPerSample;
    public float voltageScale = 0.1f;
    public   int visiblePoints;
    public boolean showCalibration = true;

    /**
     * When true, addPoints negates incoming voltages, and setInverted flips the points already
     * stored.
     */
    public boolean inverted;
    public ArrayList<EcgPoint2> ecgPoints;

    public AbsEcgView(Context context) {
        this(context, null);
    }

    public AbsEcgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public AbsEcgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, passing defStyleRes as 0.
        initView(context, attrs, defStyleAttr, 0);
    }

    public Paint createPaint(@ColorInt int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }


    public Paint createPaintFromRes(@ColorRes int colorRes, float strokeWidth) {
        return createPaint(getContext().getResources().getColor(colorRes), strokeWidth);
    }

    public void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // A ViewGroup skips onDraw by default, so without this call neither the grid nor the wave
        // would be drawn.
        setWillNotDraw(false);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        defaultWidth = screenWidth;

        gridSpacing = DensityUtils.toPixels(getContext(), 0.1f);
        // For example, with 250 Hz the divisor is 10, so pixelsPerSample is one tenth of a cell.
        // The default height is 30 cells, which is six heavy blocks of five.
        pixelsPerSample = gridSpacing / (sampleRate / 25f);
        defaultHeight = gridSpacing * 5 * 6;

        gridColor = getContext().getResources().getColor(R.color.color_grid_line);
        blackColor = getContext().getResources().getColor(R.color.black);
        primaryColor = getContext().getResources().getColor(R.color.colorPrimary);
        gridPaint = createPaint(gridColor, gridStrokeWidth);
        thinGridPaint = createPaint(gridColor, thinStrokeWidth);
        markerPaint = createPaint(blackColor, thinStrokeWidth * 1.5f);
        textPaint = new Paint();
        textPaint.setColor(blackColor);
        textPaint.setTextSize(textSize);

        // This list is also the lock for every change to the points, so it must not be replaced.
        ecgPoints = new ArrayList<>();
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<EcgPoint2> getEcgPointList() {
        return ecgPoints;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Order matters: the grid goes first, the wave is drawn over it, and the labels go on top.
        drawUpperGrid(canvas);
        drawLowerGrid(canvas);
        drawVerticalGrid(canvas);

        drawWave(canvas);

        drawLabels(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY keeps the given size, AT_MOST caps the default size at the given size, and
        // UNSPECIFIED uses the default.
        float width = widthSize, height = heightSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(defaultWidth, width);
            } else {
                width = defaultWidth;
            }
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(defaultHeight, height);
            } else {
                height = defaultHeight;
            }
        }
        // The height grows by the heavy stroke plus 1 px; for example, 300 px with a 4 px stroke
        // measures 305.
        setMeasuredDimension((int) width, (int) (height + gridStrokeWidth + 1f));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // For example, 1080 px at 1.5 px per sample gives 720 points. When the width is smaller
        // than one sample, 576 is used instead.
        this.visiblePoints = (int)(viewWidth / pixelsPerSample);
        if (visiblePoints == 0) visiblePoints = 576;
    }

    public void setGain(int gain) {
        this.gain = gain;
        postInvalidate();
    }

    public void setSampleRate(int sampleRate) {
        // A time base of 1000 gives factor 25, matching the scale set in initView.
        int timeBase = 1000;
        applySampleRate(sampleRate, timeBase);
    }

    /**
     * Null entries become transparent default points. The caller's list is written back with these
     * points and with any negated voltages, so it must support set.
     */
    public void addPoints(List<EcgPoint2> points) {
        synchronized (ecgPoints) {
            for (int i = 0; i < points.size(); i++) {
                EcgPoint2 point = orDefaultPoint(points.get(i));
                if (inverted) {
                    point.voltage = 0 - point.voltage;
                }
                points.set(i, point);
            }
            ecgPoints.addAll(points);
        }
        postInvalidate();
    }

    public void clearPoints() {
        synchronized (ecgPoints) {
            ecgPoints.clear();
            postInvalidate();
        }
    }

    public void calculateY(EcgPoint2 point) {
        // Positive voltage rises above the center. For example, height 600, voltage 1, spacing 10
        // and gain 10 give y = 300 - 100 = 200.
        point.y = viewHeight / 2f - point.voltage * gridSpacing * gain;
    }

    public void drawLowerGrid(Canvas canvas) {
        float y = viewHeight / 2f;
        for (int i = 0; y <= viewHeight; i++) {
            switch (i % 5) {
                case 0:
                    canvas.drawLine(0, y, viewWidth, y, gridPaint);
                    break;
                default:
                    canvas.drawLine(0, y, viewWidth, y, thinGridPaint);
            }
            y += gridSpacing;
        }
    }

    public void drawUpperGrid(Canvas canvas) {
        // Mirrors drawLowerGrid upward; the center line is drawn by both methods.
        float y = viewHeight / 2f;
        for (int i = 0; y >= 0; i++) {
            switch (i % 5) {
                case 0:
                    canvas.drawLine(0, y, viewWidth, y, gridPaint);
                    break;
                default:
                    canvas.drawLine(0, y, viewWidth, y, thinGridPaint);
            }
            y -= gridSpacing;
        }
    }

    public void drawVerticalGrid(Canvas canvas) {
        // Steps leftward from the right edge so the heavy lines line up with it. Insetting by half
        // the stroke keeps the first heavy line fully inside the view.
        float x = viewWidth - gridStrokeWidth / 2;
        for (int i = 0; x >= 0; i++) {
            switch (i % 5) {
                case 0:
                    canvas.drawLine(x, 0, x, viewHeight, gridPaint);
                    break;
                default:
                    canvas.drawLine(x, 0, x, viewHeight, thinGridPaint);
            }
            x -= gridSpacing;
        }
    }

    private void drawLabels(Canvas canvas) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Drawing the text with its baseline at this height puts its top at the view's top edge.
        float textHeight = Math.abs(fontMetrics.leading + fontMetrics.ascent);
        String markerText = getMartText();
        canvas.drawText(markerText, 0, textHeight, textPaint);
        if (showCalibration) {
            canvas.drawText("0mV", 0, viewHeight / 2 + textHeight / 2, textPaint);
            drawCalibrationPulse(canvas);
        }
    }

    public abstract String getMartText();

    private void drawCalibrationPulse(Canvas canvas) {
        // The pulse rises from five cells above center and is gain cells tall. It runs one cell of
        // baseline, a five-cell top, then one more cell of baseline, so gain 10 draws a
        // 10-cell-high step.
        float pulseBaseLevel = viewHeight / 2 - 5 * gridSpacing;
        float pulseTopLevel = pulseBaseLevel - gain * gridSpacing;
        // The shared thin paint is turned black only for this pulse and restored to the grid color
        // afterward.
        thinGridPaint.setColor(blackColor);
        canvas.drawLine(0, pulseBaseLevel, 1 * gridSpacing, pulseBaseLevel, thinGridPaint);
        canvas.drawLine(1 * gridSpacing, pulseBaseLevel, 1 * gridSpacing, pulseTopLevel, thinGridPaint);
        canvas.drawLine(1 * gridSpacing, pulseTopLevel, 6 * gridSpacing, pulseTopLevel, thinGridPaint);
        canvas.drawLine(6 * gridSpacing, pulseTopLevel, 6 * gridSpacing, pulseBaseLevel, thinGridPaint);
        canvas.drawLine(6 * gridSpacing, pulseBaseLevel, 7 * gridSpacing, pulseBaseLevel, thinGridPaint);
        thinGridPaint.setColor(gridColor);
    }

    /**
     * A non-null point is returned as is; only a null is replaced by a new point colored
     * transparent.
     */
    public EcgPoint2 orDefaultPoint(EcgPoint2 point) {
        if (point != null) {
            return point;
        } else {
            EcgPoint2 defaultPoint = new EcgPoint2();
            defaultPoint.color = getResources().getColor(R.color.color_grid_transparent);
            return defaultPoint;
        }
    }

    public abstract void drawWave(Canvas canvas);

    private void updateScale(float scaleFactor) {
        // This equals gridSpacing * scaleFactor / sampleRate; for example, 500 Hz with factor 25
        // gives one twentieth of a cell per sample.
        pixelsPerSample = gridSpacing / (sampleRate / scaleFactor);
        this.visiblePoints = (int) (viewWidth / pixelsPerSample);
        if (visiblePoints == 0) visiblePoints = 576;
    }

    public void setInverted(boolean inverted) {
        // Returning when nothing changes keeps the stored voltages from being flipped twice.
        if (this.inverted == inverted) {
            return;
        }
        this.inverted = inverted;
        synchronized (ecgPoints) {
            for (int i = 0; i < ecgPoints.size(); i++) {
                EcgPoint2 point = ecgPoints.get(i);
                point.voltage = 0 - point.voltage;
            }
        }
        postInvalidate();
    }

    public void applySampleRate(int sampleRate, int timeBase) {
        this.sampleRate = sampleRate;
        // For example, a time base of 2000 gives factor 50, which doubles pixels per sample and
        // halves the visible points.
        float scaleFactor = 25f * (timeBase / 1000f);
        updateScale(scaleFactor);
        postInvalidate();
    }

    public void toggleGain() {
        // Switches 5 to 10; every other value becomes 5.
        gain = gain == 5 ? 10 : 5;
        postInvalidate();
    }

}
