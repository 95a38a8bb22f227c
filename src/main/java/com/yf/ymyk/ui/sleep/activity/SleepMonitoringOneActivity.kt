/*
 * Second screen of the sleep monitoring flow. Its back arrow closes it. Its next button opens
 * SleepMonitoringTwoActivity and finishes this screen, so each step replaces the one before it on
 * the back stack.
 */
package com.yf.ymyk.ui.sleep.activity

import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import kotlinx.android.synthetic.main.acitivty_sleep_monitoring_one.*
import unnamed.ToolbarUtils

class SleepMonitoringOneActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId() = R.layout.acitivty_sleep_monitoring_one

    override fun initStatusBar() {
        // This status bar and navigation bar setup matches the previous step, so the screens look
        // the same.
        ToolbarUtils.with(this).statusBarColor(R.color.whiteBar).statusBarDarkFont(true).navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true).init()
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        simple_title.text = "睡眠监测"
        simple_left_img.visibility = View.VISIBLE

        simple_left_img.setOnClickListener(this)
        tv_next.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.tv_next -> {
                // The empty block adds nothing to the launch of the next step.
                navigatorTo<SleepMonitoringTwoActivity>{

                }
                // Finishing here means back from the next step leaves the flow instead of
                // returning to this screen.
                finish()
            }
        }
    }
}
