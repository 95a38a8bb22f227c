/*
 * Decides where the app goes after the launch screen. initView picks a category from the
 * application id and asks SplashPresenter for a festival image. The presenter answers through
 * handleFestivalImage on success or onLoadError on failure. Both callbacks start a thread. For a
 * logged-in chat user, that thread loads local conversations and groups, pads the wait to about
 * two seconds, logs in again with saved credentials and opens the main, festival or login screen.
 * Otherwise it waits two seconds and opens login.
 */
package com.yf.ymyk.ui.splash

import android.content.Intent
import android.text.TextUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.util.EasyUtils
import com.yf.ymyk.BuildConfig
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.FestivalImageBean
import com.yf.ymyk.chat.conference.ConferenceActivity
import com.yf.ymyk.chat.ui.VideoCallActivity
import com.yf.ymyk.chat.ui.VoiceCallActivity
import com.yf.ymyk.ui.login.LoginActivity
import com.yf.ymyk.ui.main.MainActivity
import unnamed.AccountManager
import unnamed.ChatLoginManager
import unnamed.DemoHelper
import unnamed.DialogUtils
import unnamed.SplashContract
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class SplashActivity : BaseActivity(), SplashContract.View
{
    // The presenter is created on first use, and attachView in initStatusBar gives it this screen.
    // Its callbacks go through view?.let, so no result reaches this screen unless a view is
    // attached.
    private val presenter by lazy { SplashPresenter() }

    // Minimum time in milliseconds that the splash stays on screen when the user is logged in; the
    // full wait when they are not.
    private val splashDelay = 2000

    override fun preInit()
    {
        setStatusBarEnabled(false)
    }

    override fun initStatusBar()
    {
        presenter.attachView(this)
        ToolbarUtils.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(android.R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun showLoading()
    {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading()
    {
        DialogUtils.dismissLoading(this)
    }

    override fun showError(errorMsg: String)
    {
        ToastUtils.show(this, errorMsg)
    }

    override fun initView()
    {
        DemoHelper.getInstance().init(this.mainLooper)
        var cate = ""
        // The category sent to the presenter is "lcyk" when the application id contains "ymyk",
        // and "yyb" otherwise.
        if (BuildConfig.APPLICATION_ID.contains("ymyk"))
        {
            cate = "lcyk"
        }
        else
        {
            cate = "yyb"
        }
        presenter.loadFestivalImage(cate)


    }

    override fun handleFestivalImage(festivalImage: FestivalImageBean?)
    {
        // The work runs on its own thread because loading conversations and sleeping would block
        // the UI.
        Thread {
            if (DemoHelper.getInstance().isLoggedIn)
            {
                val startTime = System.currentTimeMillis()
                // load local conversations and groups
                EMClient.getInstance().chatManager().loadAllConversations()
                EMClient.getInstance().groupManager().loadAllGroups()
                // Pads the splash to splashDelay. If loading took 500 ms, the thread sleeps 1500
                // ms. If it took 2500 ms, duration is -500 and there is no sleep.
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
                val activityName = EasyUtils.getTopActivityName(EMClient.getInstance().context)
                // A null name, or any top activity other than the three call screens, lets
                // navigation go ahead. When a call screen is on top, no screen is started, but
                // finish still runs below.
                if (activityName == null || activityName != VideoCallActivity::class.java.name && activityName != VoiceCallActivity::class.java.name && activityName != ConferenceActivity::class.java.name)
                { // jump to main page only if the call activities are not on the top
                    // Both a saved user name and a saved password must be non-empty to log in
                    // again; otherwise the user is sent to LoginActivity.
                    if (!TextUtils.isEmpty(AccountManager.getUserName()) && !TextUtils.isEmpty(
                            AccountManager.getPassword()
                        )
                    )
                    {
                        ChatLoginManager.login(
                            this,
                            AccountManager.getUserName(),
                            AccountManager.getPassword()
                        )
                        val currentDateTime = System.currentTimeMillis()
                        // Both bounds are parsed with the pattern "yyyy-MM-dd HH:mm:ss", and the
                        // !! requires a non-null festivalImage at this point.
                        val start = TimeUtils.parse(festivalImage!!.start_time, "yyyy-MM-dd HH:mm:ss")
                        val end = TimeUtils.parse(festivalImage.end_time, "yyyy-MM-dd HH:mm:ss")
                        // Both bounds are inclusive. With start 10:00 and end 12:00, a current
                        // time of 11:00 or exactly 12:00 opens FestivalActivity, while 12:01 opens
                        // MainActivity.
                        if (currentDateTime - start >= 0 && end - currentDateTime >= 0)
                        {
                            val festivalIntent = Intent(this, FestivalActivity::class.java)
                            // FestivalActivity reads this value back from the "image" extra and
                            // loads it as its background.
                            festivalIntent.putExtra("image", festivalImage.image.toString())
                            startActivity(festivalIntent)
                        }
                        else
                            startActivity(Intent(this, MainActivity::class.java))
                    }
                    else
                    {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                }
                // Closes the splash whichever branch ran, so Back does not return here.
                finish()
            }
            else
            {
                try
                {
                    // For a user who is not logged in, there is no local chat data to load, so the
                    // full delay is used.
                    Thread.sleep(splashDelay.toLong())
                }
                catch (ignored: InterruptedException)
                {
                }

                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }.start()

    }

    // Follows the same flow as handleFestivalImage but skips the festival date check, so a
    // logged-in user with saved credentials goes straight to MainActivity.
    override fun onLoadError(message: String?)
    {
        Thread {
            if (DemoHelper.getInstance().isLoggedIn)
            {
                val startTime = System.currentTimeMillis()
                // load local conversations and groups
                EMClient.getInstance().chatManager().loadAllConversations()
                EMClient.getInstance().groupManager().loadAllGroups()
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
                val activityName = EasyUtils.getTopActivityName(EMClient.getInstance().context)
                if (activityName == null || activityName != VideoCallActivity::class.java.name && activityName != VoiceCallActivity::class.java.name && activityName != ConferenceActivity::class.java.name)
                { // jump to main page only if the call activities are not on the top
                    if (!TextUtils.isEmpty(AccountManager.getUserName()) && !TextUtils.isEmpty(
                            AccountManager.getPassword()
                        )
                    )
                    {
                        ChatLoginManager.login(
                            this,
                            AccountManager.getUserName(),
                            AccountManager.getPassword()
                        )
                        startActivity(Intent(this, MainActivity::class.java))
                    }
                    else
                    {
                        startActivity(Intent(this, LoginActivity::class.java))
                    }
                }
                finish()
            }
            else
            {
                try
                {
                    Thread.sleep(splashDelay.toLong())
                }
                catch (ignored: InterruptedException)
                {
                }

                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }.start()
    }
}
