/*
 * Introduction screen of the sleep monitoring flow, showing two tips loaded from string resources.
 * The back arrow closes the screen. The confirm button opens SleepMonitoringOneActivity and
 * finishes this one, so pressing back from the next step does not return here.
 */
package com.yf.ymyk.ui.sleep.activity

import android.text.Html
import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import kotlinx.android.synthetic.main.activity_sleep_monitoring.*
import unnamed.ToolbarUtils

class SleepMonitoringActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId() = R.layout.activity_sleep_monitoring

    override fun initStatusBar() {
        ToolbarUtils.with(this).statusBarColor(R.color.whiteBar).statusBarDarkFont(true).navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true).init()
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        // The title is fixed text here, not a string resource.
        simple_title.text = "睡眠监测"
        simple_left_img.visibility = View.VISIBLE

        // Html.fromHtml parses the markup in the resource string into styled text, so the tip can
        // hold formatting.
        tv_tip1.text = Html.fromHtml(
            String.format(
                resources.getString(R.string.sleep_network_tip1)
            )
        )
        tv_tip2.text = Html.fromHtml(
            String.format(
                resources.getString(R.string.sleep_network_tip2)
            )
        )

        simple_left_img.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.tv_confirm -> {
                // The empty block adds nothing to the launch.
                navigatorTo<SleepMonitoringOneActivity> {
                }
                // Finishing after starting the next screen removes this one from the back stack.
                finish()
            }
        }
    }
}
