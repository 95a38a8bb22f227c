/*
 * Draws a centre image with rings that widen outward from its edge and fade, animating while
 * running is true. Measuring sets the view size, the largest ring offset and the staggered
 * starting offsets. onDraw always draws the image; while running it also draws the rings, moves
 * each offset on by 4 and schedules the next frame 50 ms later. start() and stop() flip the flag
 * and repaint, and stop() also restores the starting stagger.
 */
package com.yf.ymyk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.yf.ymyk.R;

/**
 * 水波纹控件
 */

public class WaterRippleView extends View {

    public boolean running = false;

    public Paint ripplePaint;
    public int[] rippleOffsets;
    public int maxOffset;
    public int viewWidth;
    public int viewHeight;
    public int rippleCount;
    public int spacing;
    public Bitmap centerBitmap;

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Read by index from R.styleable.WaterRippleView; with no attributes there are 2 ripples
        // with 16 px spacing, and the animation starts stopped.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WaterRippleView);
        int rippleColor = ta.getColor(2,
                ContextCompat.getColor(context, R.color.blueEnable));
        Drawable headDrawable = ta.getDrawable(1);
        rippleCount = ta.getInt(3, 2);
        spacing = ta.getDimensionPixelSize(4, 16);
        running = ta.getBoolean(0, false);
        ta.recycle();

        //中间的图片
        if (headDrawable == null) {
            // Without a drawable the centre is a blank 1x1 bitmap, so the size maths still has a
            // width.
            centerBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else if (headDrawable instanceof BitmapDrawable) {
            BitmapDrawable hbm = (BitmapDrawable) headDrawable;
            centerBitmap = hbm.getBitmap();
        } else {
            centerBitmap = drawableToBitmap(headDrawable);
        }

        //画笔
        ripplePaint = new Paint();
        ripplePaint.setAntiAlias(true);
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setColor(rippleColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawCenterBitmap(canvas);
        if (running) {
            drawRipples(canvas);
            postInvalidateDelayed(50);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Leaves room for every ring's spacing on both sides of the image: 2 rings, spacing 16 and
        // a 1 px image give (32 + 0) * 2 = 64, which resolveSize applies within the parent's spec.
        int minSize = (rippleCount * spacing + centerBitmap.getWidth() / 2) * 2;
        viewWidth = resolveSize(minSize, widthMeasureSpec);
        viewHeight = resolveSize(minSize, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        // At that 64 px width, maxOffset = (64 - 1) / 2 = 31; each new measure also resets the
        // ring phases.
        maxOffset = (viewWidth - centerBitmap.getWidth()) / 2;
        resetRipples();
    }

    /**
     * 画水波纹
     */
    private void drawRipples(Canvas canvas) {
        for (int offset : rippleOffsets) {
            if (offset >= 0) {
                // The stroke width equals the offset and the radius sits half of it past the image
                // edge, so each ring spans from the image edge to edge + offset. Alpha falls
                // linearly: offset 15 of 31 gives 255 - 123 = 132.
                ripplePaint.setStrokeWidth(offset);
                int alphaPlus = 255 * offset / maxOffset;
                ripplePaint.setAlpha(255 - alphaPlus);
                int radius = centerBitmap.getWidth() / 2 + offset / 2;
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, ripplePaint);
            }
        }

        for (int i = 0; i < rippleOffsets.length; i++) {
            // Negative offsets count up toward 0 without being drawn, and any offset past
            // maxOffset starts again at 0.
            rippleOffsets[i] += 4;
            if (rippleOffsets[i] > maxOffset)
                rippleOffsets[i] = 0;
        }
    }

    /**
     * 画中心图
     */
    private void drawCenterBitmap(Canvas canvas) {
        int centerX = (viewWidth - centerBitmap.getWidth()) / 2;
        int centerY = (viewHeight - centerBitmap.getHeight()) / 2;
        canvas.drawBitmap(centerBitmap, centerX, centerY, null);
    }

    /**
     * 重置数据，水波纹空隙
     */
    private void resetRipples() {
        rippleOffsets = new int[rippleCount];
        for (int i = 0; i < rippleOffsets.length; i++) {
            // Spreads the rings evenly: maxOffset 31 with two rings gives 31 / 2 = 15, so the
            // offsets start at 0 and -15.
            rippleOffsets[i] = -(maxOffset / rippleCount) * i;
        }
    }

    /**
     * drawable生成bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 开始动画
     */
    public void start() {
        running = true;
        //刷新重绘,也就是调用onDraw方法
        postInvalidate();
    }

    /**
     * 暂停动画
     */
    public void stop() {
        running = false;
        resetRipples();
        postInvalidate();
    }
}
