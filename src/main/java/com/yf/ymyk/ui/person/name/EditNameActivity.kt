/*
 * Lets the user edit their name, prefilled from the "name" intent extra, and sends the trimmed
 * text through NameChangePresenter. The presenter reports back through the NameChangeContract.View
 * callbacks: showLoading, hideLoading, showError and onNameSaved. A text watcher enables the
 * confirm button only when the input differs from the starting name. On success the activity flags
 * the personal info as changed, posts an event and returns the new name to its caller as an
 * activity result.
 */
package com.yf.ymyk.ui.person.name

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat

import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.event.PersonalInfoChangeEvent
import com.yf.ymyk.ui.person.PersonalInfoActivity
import com.yf.ymyk.utils.KeyboardUtils

import kotlinx.android.synthetic.main.activity_edit_name.*

import unnamed.ClickFilter
import unnamed.DialogUtils
import org.greenrobot.eventbus.EventBus
import unnamed.NameChangeContract
import unnamed.SimpleTextWatcher
import unnamed.ToastUtils

/**
 * 修改姓名页
 */
class EditNameActivity : BaseActivity(), NameChangeContract.View, View.OnClickListener {

    /**
     * Baseline name from the intent; it stays "" when there are no extras or no "name" key, and in
     * that case any non-empty input enables confirm.
     */
    private var currentName = ""

    override fun initView() {
        presenter.attachView(this)

        intent?.extras?.let {
            currentName = it.getString("name") ?: ""
            if (!currentName.isEmpty()) {
                name.text = Editable.Factory.getInstance().newEditable(currentName)
                // Puts the cursor after the prefilled text so editing continues from the end.
                name.setSelection(currentName.length)

            }
        }

        simple_back.text = "取消"
        simple_back.visibility = View.VISIBLE
        simple_back.setOnClickListener(this)

        simple_title.text = "编辑姓名"

        simple_right.text = "确定"
        simple_right.setTextColor(ContextCompat.getColor(this, R.color.white))
        simple_right.setBackgroundResource(R.drawable.bg_share_selector)
        simple_right.visibility = View.VISIBLE
        simple_right.setOnClickListener(this)
        // Confirm starts disabled and only the watcher turns it on, so an untouched prefill cannot
        // be resubmitted.
        simple_right.isEnabled = false

        name.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, with currentName "Li": input "Li" keeps confirm disabled, "Lin"
                // enables it, and empty input disables it. A null s also disables it.
                val isSave: Boolean? = s?.let { it.isNotEmpty() }
                if (isSave != null && isSave) {
                    simple_right.isEnabled =
                            TextUtils.isEmpty(currentName) || (s.toString() != currentName)
                } else {
                    simple_right.isEnabled = false
                }
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_name

    override fun onClick(v: View?) {
        // Returns early whenever ClickFilter.isValid rejects the view, before any id is checked.
        if (!ClickFilter.isValid(v)) return

        when (v?.id) {
            com.yf.yyb.R.id.simple_back -> {
                KeyboardUtils.hide(this)
                // Closing is posted 300 ms later on the main looper, after the keyboard hide
                // request.
                Handler(Looper.getMainLooper()).postDelayed({ finish() }, 300)
            }
            com.yf.yyb.R.id.simple_right -> {
                KeyboardUtils.hide(this)
                // Whitespace-only input trims to empty, so it shows a toast and sends no request
                // even though the button was enabled.
                val changedName: String = name.text.toString().trim()
                if (TextUtils.isEmpty(changedName)) {
                    ToastUtils.showToast(this, "请输入姓名")
                    return
                }
                presenter.changeName(name.text.toString().trim())
            }
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * The server message is shown only if it is non-empty. The change event is posted only while
     * PersonalInfoActivity's flag is still false, so repeated saves post it once. The caller
     * receives the field text under "NameSuccessChange".
     */
    override fun onNameSaved(s: String?) {
        if (!s.isNullOrEmpty()) ToastUtils.showToast(this, s)
        if (!PersonalInfoActivity.isInfoChanged()) {
            PersonalInfoActivity.setInfoChanged(true)
            EventBus.getDefault().post(PersonalInfoChangeEvent(true))
        }
        val intent = Intent()
        intent.putExtra("NameSuccessChange", name.text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()

    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    /**
     * Created on first access, which is the attachView call at the start of initView.
     */
    private val presenter: NameChangePresenter by lazy { NameChangePresenter() }

}
