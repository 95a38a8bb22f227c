/*
 * Animates circles that spread from the view centre and fade out, each one's radius and alpha
 * worked out from the time since it was created. While running, spawnRunnable adds a circle and
 * posts itself again every spawnInterval ms. onDraw draws the live circles, removes any older than
 * duration and repaints every 10 ms while any remain. stop() only halts spawning so existing
 * circles finish, while reset() clears them as well.
 */
package com.yf.ymyk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

    /**
     * 画笔
     */
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 水波扩散持续的时间
     */
    public long duration = 2000;

    /**
     * 水波扩散初始半径
     */
    public float initialRadius;
    /**
     * 水波扩散频率（毫秒）
     */
    public int spawnInterval = 500;
    /**
     * 水波扩散的最大半径
     */
    public float maxRadius;

    /**
     * 是否已经设置过最大半径了（默认为false）
     */
    public boolean maxRadiusSet;

    /**
     * 是否正在运行
     */
    public boolean running;

    /**
     * Share of the shorter side used as the diameter; a new value takes effect at the next
     * onSizeChanged.
     */
    public float maxRadiusRate = 0.85f;

    /**
     * 当前在画的圆形
     */
    public List<Circle> circles = new ArrayList<>();

    public Runnable spawnRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addCircle();
                postDelayed(spawnRunnable, spawnInterval);
            }
        }
    };

    /**
     * 用于控制透明度、半径大小的渐变速率
     */
    public Interpolator interpolator = new LinearInterpolator();

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void addCircle() {
        // A throttle: even if the runnable fires early or start() runs it again, new circles come
        // at least spawnInterval ms apart.
        long currentTime = System.currentTimeMillis();
        //当前时间 - 上次添加水波扩散的时间 <频率 return
        if (currentTime - lastSpawnTime < spawnInterval)
            return;
        Circle circle = new Circle();
        //将要绘制的圆圈添加到集合中
        circles.add(circle);
        //用于重新绘制布局，调用onDraw方法
        invalidate();
        //设置最后一次添加圆圈的时间
        lastSpawnTime = currentTime;
    }

    @Override
    public void onDraw(Canvas canvas) {
        //绘制此时此刻集合中的圆圈
        Iterator<WaveView.Circle> iterator = circles.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            //添加circle的时候就已经设置了开始时间了，只有当不保持当前时间与之前的时间小于扩散持续时间的才去绘制
            float radius = circle.getRadius();
            // Age is checked against duration, not radius, so a circle is removed after duration
            // ms whatever the interpolator returns.
            if (System.currentTimeMillis() - circle.startTime < duration) {
                // With duration 2000, initialRadius 0, maxRadius 100 and the linear interpolator,
                // a circle 500 ms old has radius 25 and alpha 255 - 0.25 * 255 = 191.
                paint.setAlpha(circle.getAlpha());
                //当前时间与开始时间的差值小于扩散持续时间的话，就去画这个圆形
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
            } else {
                iterator.remove();
            }
        }
        // Repainting stops when the list is empty; the invalidate() in addCircle starts it again.
        if (circles.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Recomputed only if setMaxRadius has not been called: a 200x300 view at rate 0.85 gives
        // 200 * 0.85 / 2 = 85.
        if (!maxRadiusSet) {
            // 设置圆圈的最大半径，取长宽的最小值
            maxRadius = Math.min(w, h) * maxRadiusRate / 2.0f;
        }
    }

    public void setColor(int progressColor) {
        paint.setColor(progressColor);
    }

    /**
     * 设置水波扩散总共时间
     *
     * @param duration 持续时间
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 设置水波扩散初始半径
     *
     * @param initialRadius 初始半径
     */
    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    /**
     * 设置用于控制透明度、半径大小的渐变速率
     *
     * @param interpolator 一个插补器，定义了动画的变化
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    /**
     * 设置水波扩散最大半径
     *
     * @param maxRadius 最大半径
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    /**
     * 设置水波扩散频率（毫秒）
     *
     * @param speed 频率，值越小，扩散越快
     */
    public void setSpeed(int speed) {
        this.spawnInterval = speed;
    }

    /**
     * 水波样式（填充等）
     *
     * @param style 样式
     */
    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    /**
     * 设置添加水波扩散的时间，
     */
    public long lastSpawnTime;

    /**
     * 开始水波扩散
     */
    public void start() {
        if (!running) {
            running = true;
            // Runs the runnable directly, so the first circle appears at once if spawnInterval ms
            // have passed since the last one.
            spawnRunnable.run();
        }
    }

    /**
     * 停止水波扩散
     */
    public void stop() {
        // Only the flag changes: the pending runnable sees it and stops posting, and circles
        // already present keep fading until their duration ends.
        running = false;
    }

    /** Stops at once: no circle fades out. */
    public void stopImmediately() {
        reset();
    }

    /**
     * 停止并重置 画圆数组，刷新布局
     */
    public void reset() {
        running = false;
        circles.clear();
        invalidate();
    }

    /**
     * 圆圈的实体类
     */
    public class Circle {
        /**
         * 扩散开始的系统时间
         */
        public long startTime = System.currentTimeMillis();

        /**
         * 获取透明度
         *
         * @return int 透明度
         */
        public int getAlpha() {
            //宽度和初始R进行计算进度比例差
            float percent = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            //控制透明度大小的渐变速率，比例差 0.~  0.~
            return (int) (255 - interpolator.getInterpolation(percent) * 255);
        }

        /**
         * 获得当前半径
         *
         * @return float 当前半径
         */
        public float getRadius() {
            //moment == 0.当前时间与开始画的时间差/总时间   宽度和初始R的计算比例
            float moment = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            //初始半径+半径差*比例差   值变大
            return initialRadius + interpolator.getInterpolation(moment) * (maxRadius - initialRadius);
        }
    }
}
