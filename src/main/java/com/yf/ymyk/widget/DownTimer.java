/*
 * Counts down on the thread whose Looper built the Handler, calling onTick about every
 * intervalTime ms and onFinish once the deadline passes. start() sets stopTime to
 * elapsedRealtime() plus totalTime and posts MSG_TICK, and each tick() recomputes the remainder
 * and reposts itself. pause() saves the last remainder and drops queued ticks, and resume() makes
 * that remainder the new totalTime and calls start(). cancel() nulls the handler, after which
 * pause, resume and start post nothing.
 */
package com.yf.ymyk.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public class DownTimer {
    public static final int MSG_TICK = 0x01;
    public long totalTime = -1;//倒计时的总时间,毫秒
    public long intervalTime = 0;//定时的时间,毫秒
    public boolean paused = false;//是否已暂停
    public long stopTime;//计时结束的时刻
    public long pausedRemaining;//暂停时剩余的时间
    public long remainingTime;//此次回调剩余的时间,毫秒
    public TimeListener listener;//回调监听
    public Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 2 only sets paused; ticks already queued are not removed, they are ignored
            // by the paused check when they arrive.
            switch (msg.what) {
                case MSG_TICK:
                    if(!paused){
                        tick();
                    }
                    break;
                case 2:
                    paused=true;
                    break;
                default:
                    break;
            }
        }
    };

    private void tick() {
        remainingTime = stopTime-SystemClock.elapsedRealtime(); //  当前时间到stopTime之间的距离

        // onFinish and cancel run only when a listener is set; without one nothing is reposted, so
        // ticking just stops.
        if (remainingTime <= 0) {
            if (listener != null){
                listener.onFinish();
                cancel();
            }
        } else if (remainingTime < intervalTime) {
            // Don't post the delayed message until just the time that is needed.
            if(handler!=null) {
                // In the last partial interval the next tick lands exactly on stopTime, e.g. 300
                // ms left with a 1000 ms interval posts after 300 ms, and that tick then finishes.
                handler.sendEmptyMessageDelayed(MSG_TICK,  remainingTime);
                if(listener != null) {
                    listener.onTick(remainingTime);// 回调毫秒数
                }
            }
        } else {
            long lastTickStart = SystemClock.elapsedRealtime();
            if (listener != null) listener.onTick(remainingTime);// 回调毫秒数
            // Subtracts the time spent inside onTick, so with a 1000 ms interval and a 150 ms
            // callback the next tick is posted after 850 ms.
            long delay = lastTickStart + intervalTime - SystemClock.elapsedRealtime();
            //Handler 延迟时间小于0 会立即执行

            // Take into account user's onTick taking time to execute
            //如果view的ontick回调处理需要时间，那么下个handler时间需要减去刚才用的时间
            while (intervalTime > 0 && delay < 0){
                // When onTick overran a whole interval, whole intervals are added back, e.g. a
                // delay of -1300 with interval 1000 becomes 700; the intervalTime > 0 guard keeps
                // a zero interval from looping forever.
                delay += intervalTime;
            }
            if(handler!=null) {
                handler.sendEmptyMessageDelayed(MSG_TICK, delay);
            }
        }
    }

    public void cancel() {
        if(handler!=null){
            handler.removeMessages(MSG_TICK);
            handler=null;
        }
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * The remainder kept is the one computed at the most recent tick.
     */
    public void pause() {
        if(handler!=null){
            handler.removeMessages(MSG_TICK);
            paused=true;
            pausedRemaining= remainingTime;
        }
    }

    public void resume() {
        if(paused){
            paused=false;
            totalTime=pausedRemaining;//把剩下的传回去继续倒计时
            start();
        }

    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    /**
     * A null listener is replaced by a no-op one through a single recursive call, so tick() still
     * reaches onFinish and cancel.
     */
    public void setListener(TimeListener listener) {
        this.listener = listener;
        // 没有监听时使用空实现
        if (listener == null) {
            setListener(new TimeListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                }
            });
        }
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 开始计时
     *  SystemClock.elapsedRealtime() 系统开机到使用到的毫秒数
     * remainingTime=stopTime-SystemClock.elapsedRealtime();
     */
    public void start(){
        // Throws only when both values are non-positive; a totalTime of 0 with a positive interval
        // finishes on the first tick.
        if (totalTime <= 0 && intervalTime <= 0 ) {
            throw new RuntimeException("you must set the totalTime > 0 or intervalTime >0");
        }
        stopTime=SystemClock.elapsedRealtime()+totalTime;
        if(handler!=null) {
            handler.sendEmptyMessage(MSG_TICK);
        }
    }

    /**
     * 时间回调接口
     */
    public interface TimeListener {
        /**
         * 在间隔时间中回调
         * @param millisUntilFinished 剩余的时间,毫秒
         */
        void onTick(long millisUntilFinished); // 参数是数插值 毫秒
        /**
         * 计时结束的时候回调
         */
        void onFinish();
    }

}
