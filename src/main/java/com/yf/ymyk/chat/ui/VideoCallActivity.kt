package com.yf.ymyk.chat.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity

/**
 * 视频通话界面：显示对方（extra "username"）和通话状态。通话由环信的通话服务承载，本应用里没有
 * 通话服务，所以状态停在"未接通"；挂断关闭界面。SplashActivity 只拿它的类名和栈顶界面比较。
 */
class VideoCallActivity : BaseActivity() {

    /**
     * Sets up the shared call layout with the video title. Back and hang-up both only finish the
     * screen, and a missing "username" extra shows as empty text. This matches the voice and
     * conference screens step for step, so a change to the layout's ids affects all three.
     */
    override fun getLayoutId(): Int = R.layout.activity_call

    override fun initView() {
        findViewById<ImageView>(R.id.simple_left_img).apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.simple_title).text = "视频通话"
        findViewById<TextView>(R.id.callPeer).text = intent.getStringExtra("username") ?: ""
        findViewById<TextView>(R.id.callState).text = "未接通"
        findViewById<Button>(R.id.callHangup).setOnClickListener { finish() }
    }
}
