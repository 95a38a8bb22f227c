/*
 * Third step of the sleep-monitoring screens. It sets up the toolbar, the status bar and three
 * click targets, and sends every click through onClick. That method closes the screen, goes back a
 * step, or opens DeviceNetworkActivity.
 */
package com.yf.ymyk.ui.sleep.activity

import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.sleep.DeviceNetworkActivity
import kotlinx.android.synthetic.main.acitivty_sleep_monitoring_three.*
import unnamed.ToolbarUtils

class SleepMonitoringThreeActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.acitivty_sleep_monitoring_three
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        simple_title.text = "睡眠监测"
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)

        tv_three_last.setOnClickListener(this)
        tv_three_next.setOnClickListener(this)

    }

    override fun onClick(v: View?) {

        // A null view gives a null id and matches no branch. Each move calls finish() after
        // starting the next screen, so the steps do not pile up on the back stack.
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.tv_three_last -> {
                startActivity<SleepMonitoringTwoActivity>()
                finish()
            }
            com.yf.yyb.R.id.tv_three_next -> {
                startActivity<DeviceNetworkActivity>()
                finish()
            }

        }
    }

    override fun initStatusBar() {
        ToolbarUtils.with(this).statusBarColor(R.color.whiteBar).statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white).navigationBarDarkIcon(true)
            .init()
    }

}
