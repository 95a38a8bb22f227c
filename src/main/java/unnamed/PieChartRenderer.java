/*
 * Draws a pie chart whose slices are laid out one after another clockwise from rotation, each
 * spanning |value| * 360 / valueSum degrees. drawSlices, drawSeparators, drawLabels and both hit
 * tests repeat this same angle walk, so they must agree on valueSum and rotation.
 * updateDataAttributes copies display settings from the chart data and calls
 * onChartViewportChanged, which recomputes valueSum. onChartSizeChanged recomputes circleRect and
 * allocates the offscreen bitmap that draw renders into before copying it to the screen canvas.
 * angleVector is scratch space shared by several methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.PointF;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import lecho.lib.hellocharts.model.Viewport;

public class PieChartRenderer extends AbstractChartRenderer {
    /**
     * calculateValueSum resets the viewport to a fixed 0..100 box, so the viewport never depends
     * on the slice values.
     */
    public static final float VIEWPORT_MAX = 100;

    /**
     * Angles follow Canvas.drawArc, measured in degrees clockwise from the positive x axis, so the
     * first slice starts 45 degrees below the 3 o'clock direction.
     */
    public static final int DEFAULT_ROTATION = 45;

    //label distance from the center as a part of the radius: for labels inside the slices and for labels outside
    public static final float LABEL_RADIUS_FACTOR = 0.7f;
    /**
     * 1.0 anchors outside labels exactly on the rim. drawLabel then pushes the label box outward
     * by margins.
     */
    public static final float LABEL_OUTSIDE_FACTOR = 1.0f;

    //margin around the circle in dp, also how far a selected slice grows
    public static final int DEFAULT_SLICE_SPACING = 8;

    /**
     * Passed to drawSlice as sliceType to choose between normal color and size and the darker,
     * enlarged selected form.
     */
    public static final int SLICE_NORMAL = 0;
    public static final int SLICE_SELECTED = 1;

    //area of circle of pie chart(px)
    public RectF circleRect = new RectF();
    //area of sector of slice of round chart(px)
    public RectF arcRect = new RectF();

    //current rotation
    public int rotation = DEFAULT_ROTATION;
    //size of the circle relative to the available area, from 0 to 1
    public float scale = 1;

    //margin around the circle in px, also how far a selected slice grows
    public int sliceSpacing;
    //sum of the absolute slice values
    public float valueSum;


    /**
     * Overwritten by isTouchInside, drawLabel, drawSeparators and drawSlice, so no value in it
     * survives from one of these calls to another.
     */
    public PointF angleVector = new PointF();



    /**
     * The PieChartData is fetched from this provider on every draw and touch, instead of being
     * cached.
     */
    public PieChartDataProvider chartData;
    public Paint slicePaint = new Paint();
    public Paint centerCirclePaint = new Paint();
    public Paint centerTextPaint = new Paint();
    public FontMetricsInt centerTextMetrics = new FontMetricsInt();
    public Paint centerText2Paint = new Paint();
    public FontMetricsInt centerText2Metrics = new FontMetricsInt();
    public Paint separatorPaint = new Paint();


    // Temporary viewport for calculations.
    public Viewport viewport = new Viewport();

    //whether the chart has central round
    public boolean hasCenterCircle;
    //the ratio of the central round to pie chart
    public float centerCircleScale;

    //whether labels are drawn for all slices
    public boolean hasLabels;
    //label is out side the circle
    public boolean hasLabelsOutside;
    //only display label when the slice is selected
    public boolean labelsOnlyForSelected;
    //fills the label text of a slice
    public CharArrayMatcher labelFormatter;

    //temp canvas bitmap
    public Bitmap bitmap;
    //this is used to draw into the bitmap
    public Canvas bitmapCanvas = new Canvas();

    /**
     * density comes from the superclass, so the 8 dp spacing becomes pixels for this screen. For
     * example, density 2 gives 16 px.
     */
    public PieChartRenderer(Context context, ChartData data, PieChartDataProvider chartData) {
        super(context, data);
        this.chartData = chartData;
        this.sliceSpacing = ColumnTypes.dp2px(density, DEFAULT_SLICE_SPACING);

        slicePaint.setAntiAlias(true);
        slicePaint.setStyle(Paint.Style.FILL);

        centerCirclePaint.setAntiAlias(true);
        centerCirclePaint.setStyle(Paint.Style.FILL);
        // SRC replaces the slice pixels under the center circle with its color, alpha included, so
        // a transparent center color cuts a hole through the slices.
        centerCirclePaint.setXfermode(new PorterDuffXfermode(Mode.SRC));

        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setTextAlign(Align.CENTER);

        centerText2Paint.setAntiAlias(true);
        centerText2Paint.setTextAlign(Align.CENTER);

        separatorPaint.setAntiAlias(true);
        separatorPaint.setStyle(Paint.Style.STROKE);
        separatorPaint.setStrokeCap(Cap.ROUND);
        // CLEAR makes separator strokes erase the slice pixels they cross instead of painting a
        // color.
        separatorPaint.setXfermode(new PorterDuffXfermode(Mode.CLEAR));
        separatorPaint.setColor(Color.TRANSPARENT);
    }

    //set the scale of the pie type, if scale smaller than 1 the map will become smaller and compressed by pointing to center
    public void setScale(float scale) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. Bounds are recomputed immediately
        // so the next draw uses the new size.
        if (scale < 0) {
            this.scale = 0f;
        } else if (scale > 1) {
            this.scale = 1f;
        } else {
            this.scale = scale;
        }

        calculateCircleBounds();
    }

    /**
     * Replaces the rect object itself. calculateCircleBounds later writes into whichever object is
     * held here.
     */
    public void setCircleRect(RectF newCircleRect) {
        this.circleRect = newCircleRect;
    }

    @Override
    public void draw(Canvas canvas) {
        Canvas drawCanvas;
        // The bitmap is reused between frames, so it is cleared to transparent first. Otherwise
        // the previous frame, including pixels that separators erased, would remain.
        if (null != bitmap) {
            drawCanvas = bitmapCanvas;
            drawCanvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
        } else {
            drawCanvas = canvas;
        }

        // Separators and the center circle overwrite or erase slice pixels, so they have to come
        // after the slices. Labels are drawn last so they stay on top.
        drawSlices(drawCanvas);
        drawSeparators(drawCanvas);
        if (hasCenterCircle) {
            drawCenterCircle(drawCanvas);
        }

        drawLabels(drawCanvas);

        if (null != bitmap) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public void drawUnclipped(Canvas canvas) {
        // Do nothing
    }

    @Override
    public boolean isTouchInside(float touchX, float touchY) {
        // Clearing first means a touch that misses leaves nothing selected, and isTouched then
        // returns false.
        selectedValue.clear();

        PieChartData data = chartData.getPieChartData();
        float xCenter = circleRect.centerX();
        float yCenter = circleRect.centerY();
        float radius = circleRect.width() / 2f;

        angleVector.set(touchX - xCenter, touchY - yCenter);
        // The tolerance of sliceSpacing beyond the radius also covers a selected slice, which
        // drawSlice grows by sliceSpacing.
        if (angleVector.length() > radius + sliceSpacing) {
            return false;
        }

        // Touches inside the center circle's hole count as misses. This test reads the data's
        // current scale, not the cached centerCircleScale.
        if (data.hasCenterCircle() && 
            (angleVector.length() < radius * data.getCenterCircleScale())) {
            return false;
        }

        // calculateAngle returns a clockwise angle in the range 90 to under 450. Subtracting
        // rotation and reducing mod 360 gives the angle past the first slice's start. For example,
        // a touch straight right gives 360, and with rotation 45 that becomes (360 - 45 + 360) %
        // 360 = 315.
        float touchDegrees = (calculateAngle(touchX, touchY, xCenter, yCenter) - rotation + 360) % 360;

        int sliceNum = 0;
        float lastDegrees = 0;
        float sliceDegrees;
        // For example, values 1, 1 and 2 give valueSum 4, so each unit is 90 degrees and the
        // slices span 90, 90 and 180. A valueSum of 0 gives an infinite scale, because float
        // division does not throw.
        final float scaleDegrees = 360f / valueSum;
        for (SliceValue sliceValue : data.getValues()) {
            sliceDegrees = Math.abs(sliceValue.getValue()) * scaleDegrees;
            // Every slice whose start angle is at or before the touch angle overwrites the
            // selection, so the last such slice is the one left selected. With slices starting at
            // 0, 90 and 180, a touch at 100 passes the test for slices 0 and 1 and leaves slice 1
            // selected.
            if (touchDegrees >= lastDegrees) {
                selectedValue.set(sliceNum, sliceNum, OnValueTouchListener.SelectionType.NONE);
            }
            lastDegrees += sliceDegrees;
            ++sliceNum;
        }

        return isTouched();
    }

    @Override
    public void onChartViewportChanged() {
        // valueSum is recomputed only on this path, so while viewport calculation is disabled the
        // draw and hit-test methods keep using the previous sum.
        if (isViewportCalculationEnabled) {
            calculateValueSum();
            computator.setMaxViewport(viewport);
            computator.setCurrentViewport(computator.getMaximumViewport());
        }
    }

    @Override
    public void onChartSizeChanged() {
        // Bounds depend on the content rect, which changes with size. A new bitmap is created only
        // for positive sizes, because Bitmap.createBitmap rejects a zero width or height.
        calculateCircleBounds();

        if ((computator.getChartWidth() > 0) && (computator.getChartHeight() > 0)) {
            bitmap = Bitmap.createBitmap(computator.getChartWidth(), computator.getChartHeight(), Config.ARGB_8888);
            bitmapCanvas.setBitmap(bitmap);
        }
    }

    @Override
    public void updateDataAttributes() {
        super.updateDataAttributes();

        PieChartData data = chartData.getPieChartData();
        hasLabelsOutside = data.hasLabelsOutside();
        hasLabels = data.hasLabels();
        labelsOnlyForSelected = data.hasLabelsOnlyForSelected();
        labelFormatter = data.getFormatter();
        hasCenterCircle = data.hasCenterCircle();
        centerCircleScale = data.getCenterCircleScale();
        centerCirclePaint.setColor(data.getCenterCircleColor());
        if (null != data.getCenterText1Typeface()) {
            centerTextPaint.setTypeface(data.getCenterText1Typeface());
        }
        // The typeface and text size are set before the metrics are read below, because the ascent
        // depends on both.
        centerTextPaint.setTextSize(ColumnTypes.sp2px(scaledDensity, data.getCenterText1FontSize()));
        centerTextPaint.setColor(data.getCenterText1Color());
        // Read the font metrics used to place the center text vertically.
        centerTextPaint.getFontMetricsInt(centerTextMetrics);

        if (null != data.getCenterText2Typeface()) {
            centerText2Paint.setTypeface(data.getCenterText2Typeface());
        }
        centerText2Paint.setTextSize(ColumnTypes.sp2px(scaledDensity, data.getCenterText2FontSize()));
        centerText2Paint.setColor(data.getCenterText2Color());
        // Read the font metrics used to place the second center text vertically.
        centerText2Paint.getFontMetricsInt(centerText2Metrics);

        // Recalculate the value sum and viewport.
        onChartViewportChanged();
    }

    /**
     * While a slice is touched, labels go on every slice if hasLabels is set, or otherwise only on
     * the selected slice when labelsOnlyForSelected is set. With nothing touched, labels appear
     * only if hasLabels is set. The angle walk starts at rotation so each label matches its slice
     * arc.
     */
    public void drawLabels(Canvas canvas) {
        PieChartData data = chartData.getPieChartData();

        float sliceDegrees;
        float lastDegrees = rotation; // Start Angle

        final float scaleDegrees = 360f / valueSum;

        int sliceNum = 0;
        for (SliceValue sliceValue : data.getValues()) {
            sliceDegrees = Math.abs(sliceValue.getValue()) * scaleDegrees;

            if (isTouched()) {
                if (hasLabels) {
                    drawLabel(canvas, sliceValue, lastDegrees, sliceDegrees);
                } else {
                    if (labelsOnlyForSelected && selectedValue.getFirstIndex() == sliceNum) {
                        drawLabel(canvas, sliceValue, lastDegrees, sliceDegrees);
                    }
                }
            } else {
                if (hasLabels) {
                    drawLabel(canvas, sliceValue, lastDegrees, sliceDegrees);
                }

            }
            
            lastDegrees += sliceDegrees;
            ++sliceNum;
        }
    }

    /**
     * Calculate bounds for circle that will fit into current contentRect and will be good for whole chart rotation.
     */
    private void calculateCircleBounds() {
        // Width and height should be equal.
        final Rect contentRect = computator.getContentRect();
        // The radius is half the shorter side, and sliceSpacing is removed on each side to leave
        // room for an enlarged selected slice. For example, a 400x300 content rect centered at
        // (200,150) with 16 px spacing gives (66,16,334,284), which is 268 wide. At scale 0.5 the
        // inset is 268 * 0.5 * 0.5 = 67 per side, leaving a diameter of 134.
        float radius = Math.min(contentRect.width() / 2f, contentRect.height() / 2f);
        float x = contentRect.centerX();
        float y = contentRect.centerY();
        circleRect.set(x - radius + sliceSpacing,
                y - radius + sliceSpacing,
                x + radius - sliceSpacing,
                y + radius - sliceSpacing);

        float shrink = circleRect.width() * 0.5f * (1 - scale);
        circleRect.inset(shrink, shrink);
    }

    private void calculateValueSum() {
		// Absolute values are summed, so a slice of -3 takes the same angle as a slice of 3.
		viewport.set(0, VIEWPORT_MAX, VIEWPORT_MAX, 0);
		valueSum = 0;
		for (SliceValue sliceValue : chartData.getPieChartData().getValues()) {
			valueSum += Math.abs(sliceValue.getValue());
		}
    }

    private void drawLabel(Canvas canvas, SliceValue sliceValue, float lastDegrees, float sliceDegrees) {

        // The label direction is the slice's middle angle. For a slice starting at 45 that spans
        // 90 degrees, that is 90, pointing straight down.
        angleVector.set((float) Math.cos(Math.toRadians(lastDegrees + sliceDegrees / 2)),
                (float) Math.sin(Math.toRadians(lastDegrees + sliceDegrees / 2)));

        normalizeVector(angleVector);

        // The formatter writes its characters at the end of labelBuffer and returns how many it
        // wrote. That is why the text is measured from offset labelBuffer.length - numChars.
        final int numChars = labelFormatter.matchChars(labelBuffer, sliceValue);
        if (numChars == 0) {
            // No label to draw.
            return;
        }

        final float labelWidth = textPaint.measureText(labelBuffer, labelBuffer.length - numChars, numChars);
        final int labelHeight = Math.abs(fontMetrics.ascent);
        float rawRadius = 0;
        float centerX = circleRect.centerX();
        float centerY = circleRect.centerY();
        final float circleRadius = circleRect.width() / 2f;

        // Labels outside sit on the rim. With a center circle, inside labels sit midway across the
        // ring: a radius of 100 and a scale of 0.6 give 100 - (100 - 60) / 2 = 80. Otherwise they
        // sit at 0.7 of the radius.
        if (hasLabelsOutside) {
            rawRadius = circleRadius * LABEL_OUTSIDE_FACTOR;
        } else {
            if (hasCenterCircle) {
                rawRadius = circleRadius - ((circleRadius - (centerCircleScale * circleRadius)) / 2f);
            } else {
                rawRadius = circleRadius * LABEL_RADIUS_FACTOR;
            }
        }

        float posX = rawRadius * angleVector.x + centerX;
        float posY = rawRadius * angleVector.y + centerY;

        if (hasLabelsOutside) {
            // The label box is pushed away from the center on both axes. Its near edge is one
            // margin from the anchor point and its far edge adds the text size plus three margins,
            // so the text never overlaps the circle's edge.
            if (posX > centerX) {
                // left-align labels on right hand side
                labelRect.left = posX + computedMargin;
                labelRect.right = posX + labelWidth + computedMargin * 3;
            } else {
                // right-align labels on left hand side
                labelRect.left = posX - labelWidth - computedMargin * 3;
                labelRect.right = posX - computedMargin;
            }

            if (posY > centerY) {
                // center-align labels on bottom side
                labelRect.top = posY + computedMargin;
                labelRect.bottom = posY + labelHeight + computedMargin * 3;
            } else {
                // center-align labels on top side
                labelRect.top = posY - labelHeight - computedMargin * 3;
                labelRect.bottom = posY - computedMargin;
            }

        } else {

            // Inside labels are centered on the anchor point, with one margin of padding on each
            // side.
            labelRect.left = posX - labelWidth / 2 - computedMargin;
            labelRect.right = posX + labelWidth / 2 + computedMargin;
            labelRect.top = posY - labelHeight / 2 - computedMargin;
            labelRect.bottom = posY + labelHeight / 2 + computedMargin;
        }

        // The label uses the slice's darker color.
        drawLabel(canvas, labelBuffer, labelBuffer.length - numChars, numChars, sliceValue.getDarkenColor());
    }

    private void drawCenterCircle(Canvas canvas) {
        PieChartData data = chartData.getPieChartData();
        // The hole radius uses the data's scale, so it matches the touch test in isTouchInside.
        float r = circleRect.width() / 2f * data.getCenterCircleScale();
        float centerX = circleRect.centerX();
        float centerY = circleRect.centerY();

        canvas.drawCircle(centerX, centerY, r, centerCirclePaint);

        if (!TextUtils.isEmpty(data.getCenterText1())) {
            final int labelHeight = Math.abs(centerTextMetrics.ascent);

            if (!TextUtils.isEmpty(data.getCenterText2())) {
                final int labelHeight2 = Math.abs(centerText2Metrics.ascent);

                // With two texts, the first baseline sits 20% of its ascent above the center and
                // the second sits one full ascent of its own below it.
                canvas.drawText(
                    data.getCenterText1(), centerX, centerY - labelHeight * 0.2f, centerTextPaint);
                canvas.drawText(
                    data.getCenterText2(), centerX, centerY + labelHeight2, centerText2Paint);

            } else {
                // A single text is lowered by a quarter of its ascent, using integer division, so
                // that it looks vertically centered. An ascent of 30 gives 7 px.
                canvas.drawText(data.getCenterText1(), centerX, centerY + labelHeight / 4, centerTextPaint);
            }
        }
    }

    private void drawSeparators(Canvas canvas) {
        PieChartData data = chartData.getPieChartData();

        // A single slice has no boundaries to mark. The separator width comes from the data's own
        // slice spacing, converted from dp, and is separate from the renderer's sliceSpacing
        // field.
        if (data.getValues().size() < 2)
            return;

        final int separatorWidth = ColumnTypes.dp2px(density, data.getSliceSpacing());
        if (separatorWidth < 1)
            return;

        float sliceDegrees;
        float lastDegrees = rotation; // Start Angle

        final float scaleDegrees = 360f / valueSum;

        float radius = circleRect.width() / 2f;

        separatorPaint.setStrokeWidth(separatorWidth);

        for (SliceValue sliceValue : data.getValues()) {
            sliceDegrees = Math.abs(sliceValue.getValue()) * scaleDegrees;

            angleVector.set((float) Math.cos(Math.toRadians(lastDegrees)),
                    (float) Math.sin(Math.toRadians(lastDegrees)));

            normalizeVector(angleVector);

            // Each line starts at a slice's start angle and runs from the center to radius +
            // sliceSpacing, so it also cuts through an enlarged selected slice. n slices give n
            // lines, because the last slice ends where the first begins.
            float posX = (radius + sliceSpacing) * angleVector.x + circleRect.centerX();
            float posY = (radius + sliceSpacing) * angleVector.y + circleRect.centerY();

            canvas.drawLine(circleRect.centerX(), circleRect.centerY(), posX, posY, separatorPaint);

            lastDegrees += sliceDegrees;
        }
    }

    private void drawSlices(Canvas canvas) {
        PieChartData data = chartData.getPieChartData();

        float sliceDegrees;
        float lastDegrees = rotation; // Start Angle
        final float scaleDegrees = 360f / valueSum;

        int sliceNum = 0;
        for (SliceValue sliceValue : data.getValues()) {
            sliceDegrees = Math.abs(sliceValue.getValue()) * scaleDegrees;
            // Only the first index of the selection is compared, so only that single slice is
            // drawn enlarged.
            if (isTouched() && selectedValue.getFirstIndex() == sliceNum) {
                drawSlice(canvas, sliceValue, lastDegrees, sliceDegrees, SLICE_SELECTED);
            } else {
                drawSlice(canvas, sliceValue, lastDegrees, sliceDegrees, SLICE_NORMAL);
            }
            lastDegrees += sliceDegrees;
            ++sliceNum;
        }
    }

    private void drawSlice(Canvas canvas, SliceValue sliceValue, float lastDegrees, float sliceDegrees, int sliceType) {
        angleVector.set((float) Math.cos(Math.toRadians(lastDegrees + sliceDegrees / 2)),
                (float) Math.sin(Math.toRadians(lastDegrees + sliceDegrees / 2)));

        normalizeVector(angleVector);

        arcRect.set(circleRect);

        if (SLICE_SELECTED == sliceType) {
            // A negative inset grows the arc rect by sliceSpacing on every side, so the selected
            // wedge sticks out past the other slices. The true useCenter argument draws a closed
            // wedge rather than an open arc.
            arcRect.inset(-sliceSpacing, -sliceSpacing);
            slicePaint.setColor(sliceValue.getDarkenColor());
            canvas.drawArc(arcRect, lastDegrees, sliceDegrees, true, slicePaint);
        } else {
            slicePaint.setColor(sliceValue.getColor());
            canvas.drawArc(arcRect, lastDegrees, sliceDegrees, true, slicePaint);
        }

    }

    private void normalizeVector(PointF point) {
        float length = point.length();
        point.set(point.x / length, point.y / length);
    }

    /**
     * atan2(-dx, dy) gives 0 for a touch straight below the center and -90 for one straight right.
     * The +360, mod 360 and +90 steps turn these into 90 and 360, which follow drawArc's clockwise
     * direction.
     */
    private float calculateAngle(float touchX, float touchY, float centerX, float centerY)
	{
		return ((float) Math.toDegrees(
				Math.atan2(
					-(double)(touchX - centerX), 
					touchY - centerY)) + 360f) % 360f + 90f;
	}

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int newRotation) {
        // Java's % keeps the dividend's sign, so the second step adds 360 and reduces again. For
        // example, -30 becomes 330 and 725 becomes 5.
        newRotation = newRotation % 360;
        this.rotation = (newRotation + 360) % 360;
    }

    public float getScale() {
        return scale;
    }

    public RectF getCircleRect() {
        return circleRect;
    }

    /**
     * Unlike isTouchInside, this checks half-open ranges [start, start + span) and returns the
     * first match, or null if no slice covers the angle. If a listener is given, it is set to that
     * slice. With rotation 45, angle 100 gives touchDegrees 55.
     */
    public SliceValue getSliceAt(int angle, OnValueTouchListener listener) {
        PieChartData data = chartData.getPieChartData();
        float sliceDegrees;
        float lastDegrees = 0;
        final float scaleDegrees = 360.0f / valueSum;

        float touchDegrees = (angle - rotation + 360f) % 360f;

        int sliceNum = 0;
        for (SliceValue sliceValue : data.getValues()) {
            sliceDegrees = Math.abs(sliceValue.getValue()) * scaleDegrees;
            if (touchDegrees >= lastDegrees && touchDegrees < lastDegrees + sliceDegrees) {
                if (null != listener) {
                    listener.set(sliceNum, sliceNum, OnValueTouchListener.SelectionType.NONE);
                }
                return sliceValue;
            }
            lastDegrees += sliceDegrees;
            ++sliceNum;
        }

        return null;
    }
}
