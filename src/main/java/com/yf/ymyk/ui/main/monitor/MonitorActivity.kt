package com.yf.ymyk.ui.main.monitor

import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import kotlinx.android.synthetic.main.activity_monitor.*

class MonitorActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_monitor

    override fun initView() {
        // The screen only hosts a fragment, so the title is set here rather than by the fragment.
        simple_title.text = "健康监测"
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener {
            finish()
        }

        // The fragment is added only when the container does not already hold one restored by the
        // fragment manager.
        if (supportFragmentManager.findFragmentById(com.yf.yyb.R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                .add(com.yf.yyb.R.id.container, MonitorFragment.newInstance(0))
                .commit()
        }
    }
}
