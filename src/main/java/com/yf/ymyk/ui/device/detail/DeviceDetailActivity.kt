/*
 * Shows one monitor device's details and lets the user share or unbind it, acting as the view side
 * of DeviceDetailContract. initView attaches itself to the presenter, reads the ids and type from
 * the launching intent, and wires the toolbar images and the unbind button. It then asks the
 * presenter to load the detail by monitor id. The presenter reports back through showLoading,
 * hideLoading, showError, showDetail and onBindSuccess, and a successful unbind ends the screen
 * with RESULT_OK.
 */
package com.yf.ymyk.ui.device.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.DeviceBindBean
import com.yf.ymyk.bean.MonitorDetailBean
import com.yf.ymyk.ui.share.share.DeviceShareActivity
import unnamed.ClickFilter
import unnamed.DeviceDetailContract
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import com.bumptech.glide.Glide

class DeviceDetailActivity : BaseActivity(), View.OnClickListener, DeviceDetailContract.View {

    /**
     * Created lazily, on first use in initView.
     */
    private val presenter: DeviceDetailPresenter by lazy { DeviceDetailPresenter() }

    /**
     * These defaults remain when the extras or keys are absent. The ids are kept as strings and
     * passed to the presenter unchanged.
     */
    var monitorsRelationId: String = "0"
    var monitorId: String = "0"
    var type: Int = 0

    override fun initView() {
        // The view is attached before loadDetail so the presenter has somewhere to report loading,
        // errors and the result.
        presenter.attachView(this)
        intent?.extras?.run {
            // getString yields null for a missing key, so the "0" fallback applies.
            monitorsRelationId = this?.getString("monitorsRelationID") ?: "0"
            monitorId = this?.getString("monitorsID") ?: "0"
            type = this?.getInt("type") ?: 0
        }
        // The title starts empty and showDetail later fills it with the device name.
        findViewById<TextView>(R.id.simple_title).text = ""
        findViewById<TextView>(R.id.simple_title).setTextColor(ContextCompat.getColor(this, R.color.white))
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.simple_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_right_img).setImageResource(R.mipmap.ic_shared_white)
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this@DeviceDetailActivity)
        findViewById<ImageView>(R.id.simple_right_img).setOnClickListener(this@DeviceDetailActivity)
        findViewById<TextView>(R.id.unBind).setOnClickListener(this)
        presenter.loadDetail(monitorId)
    }

    override fun onClick(v: View?) {
        if (!ClickFilter.check(v))
            return
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {//返回
                finish()
            }
            com.yf.yyb.R.id.simple_right_img -> {//分享
                startActivity(Intent(this, DeviceShareActivity::class.java))
            }
            com.yf.yyb.R.id.unBind -> {
                // The page argument is fixed at 0, and the type and relation id come from the
                // intent. The outcome arrives in onBindSuccess or showError.
                presenter.unbindDevice(0, type, monitorsRelationId)
            }
        }
    }

    override fun showLoading() {
        DialogUtils.showLoading(this@DeviceDetailActivity, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this@DeviceDetailActivity)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this@DeviceDetailActivity, errorMsg)
    }

    override fun showDetail(bean: MonitorDetailBean?) {
        // A null bean leaves the blank title, the introduction and the image untouched.
        bean?.run {
            findViewById<TextView>(R.id.simple_title).text = name
            findViewById<TextView>(R.id.deviceIntroduce).text = details
            // picUrl is appended to a fixed base address, and Glide loads the image into
            // deviceImg.
            Glide.with(this@DeviceDetailActivity).load("https://cdn.example/$picUrl").into(findViewById<ImageView>(R.id.deviceImg))
        }
    }

    override fun initStatusBar() {
        // Uses top_view as the title bar with light status bar text and a white navigation bar
        // with dark icons.
        ToolbarUtils.with(this)
                .titleBar(findViewById(R.id.top_view))
                .statusBarDarkFont(false)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init()
    }

    override fun onBindSuccess(data: DeviceBindBean?) {
        // Lets a caller that started this screen for a result know that the unbind succeeded.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_device_detail
}
