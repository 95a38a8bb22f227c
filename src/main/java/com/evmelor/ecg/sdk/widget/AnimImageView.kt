/*
 * Animates the inherited ring as an endless sweep against max 1000. A handler on the constructing
 * thread's looper carries the current progress in each message's what field and reposts it every
 * 50 ms, stepping by 50.
 */
package com.evmelor.ecg.sdk.widget

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet

class AnimImageView(context: Context?, attrs: AttributeSet?) : CountDownCircleView(context, attrs), Handler.Callback {
    val mHandler: Handler = Handler(this)
    val time = 50
    var running = false

    init {
        max = 1000
    }

    override fun handleMessage(msg: Message): Boolean {
        if (running) {
            // At 1000 the cycle restarts at 50 rather than 0. After stop, the message already
            // queued still draws but schedules nothing further.
            if (msg.what == 1000) {
                mHandler.sendEmptyMessageDelayed(time, time.toLong())
            } else {
                mHandler.sendEmptyMessageDelayed(msg.what + time, time.toLong())
            }
        }
        setProgress(msg.what)
        return true
    }

    fun start() {
        if (!running) {
            running = true
            setProgress(0)
            mHandler.sendEmptyMessageDelayed(0, time.toLong())
        }
    }

    fun stop() {
        running = false
    }
}
