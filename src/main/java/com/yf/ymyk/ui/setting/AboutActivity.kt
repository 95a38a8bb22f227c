/*
 * Shows the about screen with a back arrow, a fixed title and the app's version name. Its company
 * and disclaimer rows open ProtocolWebActivity.
 */
package com.yf.ymyk.ui.setting

import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.web.ProtocolWebActivity
import kotlinx.android.synthetic.main.activity_about.*
import unnamed.AppInfo
import unnamed.ClickFilter

class AboutActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_about


    override fun initView() {
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        simple_title.text = "关于我们"
        companyLayout.setOnClickListener(this)
        statementLayout.setOnClickListener(this)

        updateLayout.setOnClickListener(this)
        versionCode.text = AppInfo.getVersionName(this)
    }

    override fun onClick(v: View?) {
        // Clicks that ClickFilter rejects are dropped before any action runs.
        if (!ClickFilter.isValidClick(v)) {
            return
        }
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.companyLayout -> {
                // Both rows open the same web activity and differ only in the Title value passed
                // to it.
                val bundle = "Title" to "公司介绍"
                startActivity<ProtocolWebActivity>(bundle)
            }
            R.id.statementLayout -> {
                val bundle = "Title" to "免责声明"
                startActivity<ProtocolWebActivity>(bundle)
            }
        }
    }

}
