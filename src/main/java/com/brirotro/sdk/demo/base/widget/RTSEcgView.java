/*
 * Draws a real-time ECG trace over a grid, keeping samples in a ring buffer of at most
 * visiblePoints entries inherited from AbsEcgView. insertPoint writes each sample and moves
 * currentIndex as a write cursor, and addPoint and addPoints call it and ask for a redraw.
 * drawWave joins neighbouring samples with line segments and leaves a gap at the cursor so new and
 * old data stay apart. drawWave then prints the cursor sample's time. drawDirection must stay the
 * same for inserting, drawing the wave and drawing the grid, and buffer access locks on ecgPoints.
 */
package com.brirotro.sdk.demo.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.brirotro.sdk.utils.DateFormat;

import java.util.List;

import unnamed.EcgPoint2;
import unnamed.DensityUtils;
import unnamed.TimeUtils;

public class RTSEcgView extends AbsEcgView {

    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_REVERSE = 2;
    /**
     * With any value other than the two constants, insertPoint stores nothing and drawWave draws
     * no wave.
     */
    public int drawDirection = DIRECTION_FORWARD;
    //当前绘制数据的下标
    public int currentIndex;
    /**
     * Highest valid index in ecgPoints, set to size - 1 after every insert; drawWave uses it as
     * the far end of the window.
     */
    public int lastIndex;
    public boolean showMarker = false;

    public Paint highlightPaint;
    public int highlightColor;

    public RTSEcgView(Context context) {
        this(context, null);
    }

    public RTSEcgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RTSEcgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHighlightPaint();
    }

    private void drawTimestamp(Canvas canvas) {
        if (ecgPoints.size() <= 0) {
            return;
        }
        if (currentIndex < 0 || currentIndex >= ecgPoints.size()) {

            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // leading plus ascent is negative, so its absolute value puts the baseline low enough for
        // the text to fit under the top edge.
        float textH = Math.abs(metrics.leading + metrics.ascent);
        EcgPoint2 point = ecgPoints.get(currentIndex);

        String text = TimeUtils.format(point.timestamp, DateFormat.sPattern);
        float textW = textPaint.measureText(text);

        // Right-aligned, ending one grid stroke width short of the right edge.
        canvas.drawText(text, viewWidth - textW - gridStrokeWidth, textH, textPaint);

    }

    private void initHighlightPaint() {
        highlightColor = getContext().getResources().getColor(android.R.color.holo_red_dark);
        highlightPaint = createPaint(highlightColor, DensityUtils.dip2px(getContext(), thinStrokeWidth));
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }


    @Override
    public String getMartText() {
        // With gain 10 and sampleRate 250 this gives "10mm/mV  25mm/S  250HZ"; the paper speed is
        // fixed.
        return gain + "mm/mV  25mm/S  " + sampleRate + "HZ";
    }

    public void setDrawDirection(int drawDirection) {
        this.drawDirection = drawDirection;
    }

    @Override
    public void addPoints(List<EcgPoint2> points) {
        // The whole batch is inserted under one lock with no redraw per point, then one redraw is
        // requested; insertPoint locks the same monitor again, which Java's reentrant locks allow.
        synchronized (ecgPoints) {
            for (int i = 0; i < points.size(); i++) {
                insertPoint(points.get(i), false);
            }
        }
        postInvalidate();
    }

    @Override
    public void drawWave(Canvas canvas) {
        synchronized (ecgPoints) {
            if (ecgPoints.size() == 0) {
                return;
            }
            if (drawDirection == DIRECTION_FORWARD) {
                int startIndex = Math.max(0, lastIndex - visiblePoints);
                // Each pass draws from sample i to i + 1, so i stops before lastIndex and get(i +
                // 1) stays in range.
                for (int i = startIndex; i < lastIndex; i++) {
                    //COLOR
                    markerPaint.setColor(ecgPoints.get(i).color);
                    float x1 = i * pixelsPerSample;
                    calculateY(ecgPoints.get(i));//先把y跑一遍
                    calculateY(ecgPoints.get(i + 1));
                    // While the buffer fills, the cursor is lastIndex, which i never reaches, so
                    // the marker is drawn one pass earlier at sample i.
                    if (currentIndex == lastIndex) {
                        if (i + 1 == currentIndex && showMarker) {

                            canvas.drawCircle(x1, ecgPoints.get(i).y, gridStrokeWidth / 1.5f, highlightPaint);

                        }
                    }
                    // The segment leaving the cursor is skipped to open the sweep gap; with 5
                    // samples and the cursor at 2, segments 0-1, 1-2 and 3-4 are drawn.
                    if (i != currentIndex) {
                        canvas.drawLine(x1, ecgPoints.get(i).y, x1 + pixelsPerSample, ecgPoints.get(i + 1).y, markerPaint);
                    } else {
                        if (showMarker) {
                            canvas.drawCircle(x1, ecgPoints.get(i).y, gridStrokeWidth / 1.5f, highlightPaint);

                        }
                    }
                }
            } else if (drawDirection == DIRECTION_REVERSE) {
                int startIndex = Math.max(0, lastIndex - visiblePoints);
                for (int i = lastIndex; i > startIndex; i--) {
                    markerPaint.setColor(ecgPoints.get(i).color);
                    // lastIndex is pinned to the right edge, and each lower index sits
                    // pixelsPerSample further left; with viewWidth 500, pixelsPerSample 2 and
                    // lastIndex 9, sample 7 is at x 496.
                    float x1 = viewWidth - ((lastIndex - i) * pixelsPerSample);
                    calculateY(ecgPoints.get(i));
                    calculateY(ecgPoints.get(i - 1));
                    // While filling, the cursor is sample 0, which i never reaches, so the marker
                    // comes from the pass whose segment ends there.
                    if (currentIndex == startIndex) {
                        if (i - 1 == currentIndex && showMarker) {
                            canvas.drawCircle(x1, ecgPoints.get(i - 1).y, gridStrokeWidth / 1.5f, highlightPaint);

                        }
                    }
                    if (i != currentIndex) {
                        canvas.drawLine(x1, ecgPoints.get(i).y, x1 - pixelsPerSample, ecgPoints.get(i - 1).y, markerPaint);
                    } else {
                        if (showMarker) {
                            canvas.drawCircle(x1, ecgPoints.get(i).y, gridStrokeWidth / 1.5f, highlightPaint);

                        }
                    }
                }
            }
            drawTimestamp(canvas);
        }
    }

    @Override
    public void drawVerticalGrid(Canvas canvas) {
        float startX;
        int gridIndex = 0;
        if (drawDirection == DIRECTION_FORWARD) {
            gridIndex = 0;
            startX = gridStrokeWidth / 2.0f;
            while (startX < viewWidth) {
                // Every fifth line uses the heavier gridPaint to mark major divisions.
                if (gridIndex % 5 == 0) {

                    canvas.drawLine(startX, 0, startX, viewHeight, gridPaint);
                } else {
                    canvas.drawLine(startX, 0, startX, viewHeight, thinGridPaint);
                }
                startX = startX + gridSpacing;
                gridIndex++;
            }
        } else {
            gridIndex = 0;
            // Reverse mode lays out lines from the right edge, where the reverse wave is anchored
            // too.
            startX = viewWidth - gridStrokeWidth / 2.0f;
            while (startX >= 0) {
                if (gridIndex % 5 == 0) {
                    canvas.drawLine(startX, 0, startX, viewHeight, gridPaint);
                } else {

                    canvas.drawLine(startX, 0, startX, viewHeight, thinGridPaint);
                }
                startX = startX - gridSpacing;

                gridIndex++;
            }
        }
    }


    /**
     * 添加一个点并刷新
     *
     * @param point
     */
    public void addPoint(EcgPoint2 point) {

        // Redraws after each single point; addPoints batches instead.
        insertPoint(point, true);
    }

    /**
     * 按绘制方向把点写入环形缓冲区
     *
     * @param point
     * @param shouldUpdateScreen
     */
    public void insertPoint(EcgPoint2 point, boolean shouldUpdateScreen) {
        synchronized (ecgPoints) {
            EcgPoint2 ecgPoint = orDefaultPoint(point);
            // The voltage is negated on the point returned by orDefaultPoint before it is stored.
            if (inverted) {
                ecgPoint.voltage = 0 - ecgPoint.voltage;
            }
            if (drawDirection == DIRECTION_FORWARD) {
                // Until the buffer is full it grows by appending, so the cursor is the last entry.
                // After that the cursor moves on with wrap-around and overwrites a slot: with 5
                // slots it goes 3, 4, 0, 1.
                if (ecgPoints.size() < visiblePoints) {
                    //没满
                    ecgPoints.add(ecgPoint);
                    currentIndex = ecgPoints.size() - 1;
                } else {
                    currentIndex = (currentIndex + 1) % visiblePoints;
                    ecgPoints.set(currentIndex, ecgPoint);
                }
                while (ecgPoints.size() > visiblePoints) {
                    ecgPoints.remove(ecgPoints.size() - 1);
                }
            } else if (drawDirection == DIRECTION_REVERSE) {

                // Reverse mode prepends while filling, so the newest sample is index 0. Once full,
                // the cursor steps down and wraps from 0 to visiblePoints - 1: with 5 slots it
                // goes 1, 0, 4, 3.
                if (ecgPoints.size() < visiblePoints) {
                    //no full
                    ecgPoints.add(0, ecgPoint);
                    currentIndex = 0;
                } else {
                    if (currentIndex == 0) {
                        currentIndex = visiblePoints - 1;
                    } else {
                        currentIndex = (currentIndex - 1) % visiblePoints;
                    }
                    ecgPoints.set(currentIndex, ecgPoint);
                }
                while (ecgPoints.size() > visiblePoints) {
                    // Excess is cut from the front, the opposite end to forward mode.
                    ecgPoints.remove( 0);
                }
            }

            lastIndex = ecgPoints.size() - 1;
        }
        if (shouldUpdateScreen)
            postInvalidate();
    }


    /**
     * 绘制当前绘制的位置
     *
     * @param showMarker
     */
    public void setShowMarker(boolean showMarker) {
        // Takes effect on the next redraw; nothing is invalidated here.
        this.showMarker = showMarker;
    }


    public void setFrozen(boolean showCalibration) {
        this.showCalibration = showCalibration;
    }
}
