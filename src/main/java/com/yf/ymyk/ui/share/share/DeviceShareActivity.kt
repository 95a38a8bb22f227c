/*
 * Screen where the user types another person's phone number and sends a share request through
 * DeviceSharePresenter, which answers through the view callbacks below. initView attaches the
 * activity to the presenter, sets up the title bar with a cancel button and a done button, and
 * keeps the done button disabled until the phone field has text. A done click hides the keyboard
 * and rejects a blank or whitespace-only number with a toast. Otherwise it sends the trimmed
 * number. A successful reply shows the returned message, if any, and closes the screen.
 */
package com.yf.ymyk.ui.share.share

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.utils.KeyboardUtils
import kotlinx.android.synthetic.main.activity_device_share.*
import unnamed.ClickFilter
import unnamed.DeviceShareContract
import unnamed.DialogUtils
import unnamed.SimpleTextWatcher
import unnamed.ToastUtils

class DeviceShareActivity : BaseActivity(), View.OnClickListener, DeviceShareContract.View {

    /**
     * Created on first access, which is the attachView call in initView.
     */
    private val presenter: DeviceSharePresenter by lazy { DeviceSharePresenter() }

    override fun showError(errorMsg: String) { ToastUtils.showToast(this, errorMsg) }

    override fun hideLoading() { DialogUtils.dismissLoading(this) }

    override fun showLoading() { DialogUtils.showLoading(this, getString(R.string.on_loading), false) }

    override fun getLayoutId(): Int { return R.layout.activity_device_share }

    override fun initView() {
        // Done first so that a later requestShare has a view to report loading, errors and success
        // to.
        presenter.attachView(this)
        val titleTv = simple_title
        titleTv.text = "添加共享"
        val backTv = simple_back
        backTv.visibility = View.VISIBLE
        backTv.text = "取消"
        backTv.setTextColor(ContextCompat.getColor(this, R.color.color_333))
        backTv.setOnClickListener(this)
        val rightTv = simple_right
        rightTv.visibility = View.VISIBLE
        rightTv.text = "完成"
        rightTv.setTextColor(ContextCompat.getColor(this, R.color.text_white_gray))
        rightTv.setBackgroundResource(R.drawable.bg_share_selector)
        rightTv.setOnClickListener(this)
        // 确定按钮置灰
        rightTv.isEnabled = false
        //输入的内容发生变化时，改变按钮的状态
        phone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Enabled for any non-empty text, including spaces only; onClick catches that
                // blank case with a toast.
                rightTv.isEnabled = sequence != null && sequence.isNotEmpty()
            }
        })
    }

    override fun onClick(v: View?) {
        // When ClickFilter.check returns false, the click is ignored.
        if (!ClickFilter.check(v)) return
        when (v?.id) {
            R.id.simple_back -> {
                val handler = Handler(Looper.getMainLooper())
                KeyboardUtils.hideKeyboard(this)
                // Finishing is posted 300 ms after the keyboard is asked to hide, not done at
                // once.
                handler.postDelayed({ finish() }, 300L)
            }

            R.id.simple_right -> {
                KeyboardUtils.hideKeyboard(this)
                // Checks the trimmed text, so a field holding only spaces counts as empty and
                // nothing is sent.
                if (TextUtils.isEmpty(phone.text.toString().trim())) {
                    ToastUtils.showToast(this, "请输入对方手机号")
                    return
                }
                val phoneNumber = phone.text.toString()
                // The constant 2 is passed as the share type on every request from this screen.
                val type = 2
                presenter.requestShare(phoneNumber.trim(), type)
            }
        }
    }

    /**
     * Called by the presenter only when the reply's errCode is 0. A null message skips the toast
     * and the screen still closes.
     */
    override fun onActionSuccess(msg: String?) {
        if (msg != null) {
            showError(msg)
        }
        finish()
    }
}
