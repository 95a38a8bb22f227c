/*
 * Draws a filled centre circle with rings that spread outward and fade, and repaints itself about
 * every 33 ms from onDraw. Two parallel lists hold each ring's extra radius and alpha at the same
 * index. Each frame grows and fades every ring, starts a new ring once the newest has spread past
 * ringInterval, and drops the oldest once eight exist.
 */
package com.yf.ymyk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.yf.ymyk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹控件
 */
public class SpreadView extends View {
    public Paint fillPaint, ringPaint;
    public float centerX, centerY;
    /**
     * 半径
     */
    public int baseRadius = 100;
    /**
     * 步长
     */
    public int step = 5;
    /**
     * 扩散间隔 ==>水波纹扩散距离
     */
    public int ringInterval = 80;
    /**
     * 刷新时间间隔
     */
    public int refreshDelay = 33;
    /**
     * 半径集合
     */
    public List<Integer> radii = new ArrayList<>();
    /**
     * 透明度集合
     */
    public List<Integer> alphas = new ArrayList<>();

    public SpreadView(Context context) {
        this(context, null, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The attributes below are read by index from R.styleable.SpreadView, with the field
        // values as fallbacks.
        super(context, attrs, defStyleAttr);

        //获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyleAttr, 0);
        //半径
        baseRadius = ta.getInt(4, baseRadius);
        //扩散间隔
        ringInterval = ta.getInt(3, ringInterval);
        //中心颜色
        int centerColor = ta.getColor(0,
                ContextCompat.getColor(context, R.color.colorAccent));
        //扩散颜色
        int spreadColor = ta.getColor(5,
                ContextCompat.getColor(context, R.color.colorAccent));
        //步长
        step = ta.getInt(2, step);
        ta.recycle();

        //填充Paint ===> 中心
        fillPaint = new Paint();
        fillPaint.setColor(centerColor);
        fillPaint.setAntiAlias(true);

        //集合中存入第一次的初始值
        alphas.add(255);
        // Seeds the first ring so onDraw always has a newest entry; the lists never empty later,
        // because trimming only happens at eight or more.
        radii.add(0);

        //环形Paint ===> 波纹
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setAlpha(255);
        ringPaint.setColor(spreadColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int index = 0; index < radii.size(); index++) {
            int alpha = alphas.get(index);
            ringPaint.setAlpha(alpha);
            int radius = radii.get(index);
            // The rings use the default FILL style, so each one is a disc; the centre circle,
            // drawn last, covers their middle.
            canvas.drawCircle(centerX, centerY, baseRadius + radius, ringPaint);
            if (alpha > 0 && radius < 300) {
                // With step 5, alpha falls 255, 250, … 5 and then stays at 1, never 0, while the
                // radius grows by 5 per frame until it reaches 300.
                alphas.set(index, alpha - step > 0 ? alpha - step : 1);
                radii.set(index, radius + step);
            }
        }
        // With step 5 and ringInterval 80, a ring starts the next one after 17 frames (85 > 80),
        // at least 561 ms at the 33 ms delay.
        if (radii.get(radii.size() - 1) > ringInterval) {
            radii.add(0);
            alphas.add(255);
        }
        // Adding then trimming leaves at most seven entries after each frame.
        if (radii.size() >= 8) {
            alphas.remove(0);
            radii.remove(0);
        }
        //填充Paint ===> 画中心
        canvas.drawCircle(centerX, centerY, baseRadius, fillPaint);
        postInvalidateDelayed(refreshDelay);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves: a width of 101 px puts the centre at 50.
        centerX = w / 2;
        centerY = h / 2;
    }
}
