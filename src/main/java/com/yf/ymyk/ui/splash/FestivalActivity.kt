/*
 * Shows a full-screen image whose address comes from the "image" intent extra, then opens
 * MainActivity after about two seconds and closes itself. initView loads the image into
 * iv_background with Glide, and onStart starts a background thread that does the waiting and the
 * hand-off.
 */
package com.yf.ymyk.ui.splash

import android.content.Intent
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.main.MainActivity
import kotlinx.android.synthetic.main.activity_festival.*
import unnamed.DemoHelper
import com.bumptech.glide.Glide
import unnamed.ToolbarUtils

class FestivalActivity : BaseActivity()
{

    /**
     * Time in milliseconds to wait before moving on to MainActivity.
     */
    private val splashDelay = 2000

    private lateinit var imageUrl: String

    override fun initStatusBar()
    {
        ToolbarUtils.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(android.R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutId(): Int = R.layout.activity_festival

    override fun initView()
    {
        DemoHelper.getInstance().init(this.mainLooper)
        // A missing "image" value becomes an empty string.
        intent?.extras?.let { imageUrl = it.getString("image") ?: "" }
        Glide.with(this).load(imageUrl).into(iv_background)
    }

    override fun onStart()
    {
        super.onStart()
        Thread {
            val startTime = System.currentTimeMillis()
            // startTime is read on the line just above, so the elapsed part is near zero and the
            // thread sleeps for close to the full 2000 ms.
            val duration = splashDelay - (System.currentTimeMillis() - startTime)
            if (duration > 0)
            {
                try
                {
                    Thread.sleep(duration)
                }
                catch (e: InterruptedException)
                {
                    e.printStackTrace()
                }
            }
            // After the wait, the thread opens the main screen and finishes this one, so Back does
            // not return here.
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }.start()
    }
}
