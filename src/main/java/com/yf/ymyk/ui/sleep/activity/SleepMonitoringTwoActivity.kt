/*
 * Second step of the sleep-monitoring screens, built the same way as the third. It sets up the
 * toolbar, the status bar and the click targets. onClick then goes back to
 * SleepMonitoringOneActivity, goes on to SleepMonitoringThreeActivity, or closes the screen.
 */
package com.yf.ymyk.ui.sleep.activity

import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import kotlinx.android.synthetic.main.acitivty_sleep_monitoring_two.*
import unnamed.ToolbarUtils

class SleepMonitoringTwoActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.acitivty_sleep_monitoring_two
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        simple_title.text = "睡眠监测"
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)

        tv_two_last.setOnClickListener(this)
        tv_two_next.setOnClickListener(this)

    }

    override fun onClick(v: View?) {

        // Each move starts the neighbouring step and then finishes this one, so this step is not
        // left on the back stack. A null view matches nothing.
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.tv_two_last -> {
                startActivity<SleepMonitoringOneActivity>()
                finish()
            }
            com.yf.yyb.R.id.tv_two_next -> {
                startActivity<SleepMonitoringThreeActivity>()
                finish()
            }

        }
    }

    override fun initStatusBar() {
        // Dark font and dark icons keep the status and navigation bars readable on white.
        ToolbarUtils.with(this).statusBarColor(R.color.whiteBar).statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white).navigationBarDarkIcon(true)
            .init()
    }

}
