/*
 * Drives the phone-and-captcha login screen, with an optional WeChat authorization entry. initView
 * registers the WeChat API, attaches the presenter, clears the token and wires the fields and
 * buttons. Send and login taps are validated here and handed to the presenter. The presenter
 * reports back through the LoginContract.LoginView overrides: onCaptchaSent starts the countdown
 * that updateCountdown renders, and onLoginSuccess stores the token and phone, then opens the next
 * screen. Tapping outside a focused EditText hides the soft keyboard.
 */
package com.yf.ymyk.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hyphenate.chat.ChatClient
import com.lihang.ShadowLayout
import com.cynovex.basemvp.widget.WithClearEditText
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.LoginBean
import com.yf.ymyk.ui.login.presenter.LoginPresenter
import com.yf.ymyk.ui.main.MainActivity
import com.yf.ymyk.ui.web.ProtocolWebActivity
import com.yf.ymyk.utils.KeyboardUtils
import com.youth.banner.util.LogUtils
import unnamed.AccountManager
import unnamed.DialogUtils
import unnamed.ImSessionManager
import unnamed.LoginContract
import unnamed.SimpleTextWatcher
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.clickN

class LoginActivity : BaseActivity(), LoginContract.LoginView, View.OnClickListener {

    private val TAG = LoginActivity::class.java.simpleName
    /**
     * MMKV key for the phone number of the last successful login; onLoginSuccess writes it and
     * initView reads it back.
     */
    private val phoneKey = "login_phone"


    /**
     * The presenter is created on first access, which is the attachView call in initView.
     */
    private val presenterLazy = lazy { LoginPresenter() }
    private val presenter by presenterLazy

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * 广播接收器
     */
    private fun createWxReceiver(): BroadcastReceiver {
        // Re-registers the app with WeChat on any broadcast it receives. wxApi must already be set
        // by registerWxApi, or the !! throws.
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
            }
        }
    }

    /**
     * 注册微信
     */
    private fun registerWxApi() {
        // The third argument asks the WeChat SDK to check the app signature; onClick relies on
        // this instance.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
    }


    override fun initStatusBar() {
        setStatusBarEnabled(false)
        ToolbarUtils.with(this)
            .init()
            .setStatusBarDarkFont(false)
            .setStatusBarColor(android.R.color.white)
            .setFitsSystemWindows(true).build()
    }

    /**
     * 点击其他位置隐藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is examined, and the event always goes on to super so the tapped view
        // still gets the touch.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutside(v, ev)) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 触摸位置是否在输入框之外
     */
    private fun isTouchOutside(v: View?, event: MotionEvent): Boolean {

        // Only a focused EditText can trigger hiding; any other view, or none, returns false. The
        // bounds are strict: for a field at left 40 with width 600, x = 40 or x = 640 counts as
        // outside.
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun initView() {
        // 注册微信
        registerWxApi()

        // 1. 绑定P
        presenter.attachView(this)
        // Clears any previous token before a new login; onLoginSuccess stores the one that is
        // returned.
        setToken("")


        // 验证码按钮状态
        findViewById<WithClearEditText>(R.id.phone).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                charSequence?.apply {
                    // The send button is enabled only at exactly 11 characters, so 10 or 12 digits
                    // leave it disabled.
                    findViewById<TextView>(R.id.verifyTxt).isEnabled = !charSequence.isNullOrEmpty() && charSequence.length == 11 // 简单验证手机号长度
                }
            }
        })

        // 登录按钮状态
        findViewById<WithClearEditText>(R.id.verifyEdit).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                charSequence?.apply {
                    // The login button and its shadow both follow whether the code field is
                    // non-empty.
                    if (!charSequence.isNullOrEmpty()) {

                        findViewById<TextView>(R.id.login).isEnabled=true
                        findViewById<ShadowLayout>(R.id.mShadowLayout).setShadowHidden(false)
                    }else{
                        findViewById<TextView>(R.id.login).isEnabled=false
                        findViewById<ShadowLayout>(R.id.mShadowLayout).setShadowHidden(true)
                    }
                }
            }
        })

        // 1. 使用用户协议
        findViewById<TextView>(R.id.protocolUserTxt).clickN(1, 500L){
            startActivity(Intent(this, ProtocolWebActivity::class.java).putExtra("Title", "用户协议"))
        }

        // 2. 隐私政策
        findViewById<TextView>(R.id.protocolPrivacyTxt).clickN(1, 500L){
            startActivity(Intent(this, ProtocolWebActivity::class.java).putExtra("Title", "隐私政策"))
        }

        // 3. 发送验证码
        findViewById<TextView>(R.id.verifyTxt).clickN(1, 500L) {

            val tel = findViewById<WithClearEditText>(R.id.phone).text.toString()

            // Input made only of spaces is rejected, but the untrimmed text is what gets sent.
            if (tel.trim().isNullOrEmpty()) {
                ToastUtils.showToast(this@LoginActivity, "请输入手机号")
                return@clickN
            }
            presenter.sendCaptcha(findViewById<WithClearEditText>(R.id.phone).text.toString())
        }

        // 4. 登录按钮
        findViewById<TextView>(R.id.login).clickN(1, 500L) {
            KeyboardUtils.hideKeyboard(this@LoginActivity)
            // Stops here if any field check fails, after hiding the keyboard so the toast can be
            // seen.
            if (!checkInputValid()) return@clickN
            presenter.loginWithPhone(findViewById<WithClearEditText>(R.id.phone).text.toString(), findViewById<WithClearEditText>(R.id.verifyEdit).text.toString())

        }



        // Restores the saved phone, or an empty string if none is saved. Because the watcher is
        // already attached, a restored 11-digit number enables the send button right away.
        findViewById<WithClearEditText>(R.id.phone).setText(Editable.Factory.getInstance().newEditable(MMKV.defaultMMKV().decodeString(phoneKey, "")))
        // Puts the cursor at the end of the restored number.
        findViewById<EditText>(R.id.phone).setSelection(findViewById<WithClearEditText>(R.id.phone).text.toString().length)

        // Starts with the shadow hidden to match the empty code field.
        findViewById<ShadowLayout>(R.id.mShadowLayout).setShadowHidden(true)

        findViewById<TextView>(R.id.tv_one_key_login).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_wx_login).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Only the WeChat icon is handled here. The request asks for the snsapi_userinfo scope and
        // carries a fixed state string; without WeChat installed, only a toast is shown.
        if (v?.id == com.yf.yyb.R.id.iv_wx_login) {
            if (wxApi!!.isWXAppInstalled) {

                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_yyb"
                wxApi!!.sendReq(req)
            } else {
                ToastUtils.showToast(this, "用户没有安装微信")
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 验证码发送成功实现
     */
    override fun onCaptchaSent(message: String?) {
        // A null message means no toast and no countdown, so the button keeps its normal text.
        message?.apply {
            ToastUtils.showToast(this@LoginActivity, message)
            presenter.startCountdown()
        }
    }

    /**
     * 验证码倒计时回显
     */
    override fun updateCountdown(remainingTime: Int) {
        // While time remains, the button is locked and shows the seconds left, for example 60
        // gives "重新发送(60)". At 0 or below, it is unlocked and the original label comes back.
        findViewById<TextView>(R.id.verifyTxt).text = if (remainingTime > 0) {
            findViewById<TextView>(R.id.verifyTxt).isClickable = false
            findViewById<TextView>(R.id.verifyTxt).isEnabled = false
            "重新发送($remainingTime)"
        } else {
            findViewById<TextView>(R.id.verifyTxt).isClickable = true
            findViewById<TextView>(R.id.verifyTxt).isEnabled = true
            "发送验证码"
        }
    }

    /**
     * 登录成功
     */
    override fun onLoginSuccess(loginBean: LoginBean?) {
        // A null bean is ignored, and the screen stays open. The token and the typed phone are
        // saved before any navigation.
        loginBean?.apply {
            setToken(this.token)
            MMKV.defaultMMKV().encode(phoneKey, findViewById<WithClearEditText>(R.id.phone).text.toString())

            // Users who must complete their profile go to InfoInitialActivity and skip the account
            // and chat-login steps below.
            if (this.isUpdateUserInfo) {
                startActivity(Intent(this@LoginActivity, InfoInitialActivity::class.java))
                finish()
            } else {
                // 使用 isNullOrEmpty() 判断空字符串或 null
                if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                    AccountManager.instance.saveAccount(username!!, password!!)
                    AccountManager.instance.saveUserId(userId)
                    // 客服IM登陆
                    ChatClient.getInstance().loginWithToken(this.username, this.token, ChatLoginCallback())
                    ImSessionManager.instance.saveCredentials(this@LoginActivity, this.username, this.password)

                } else {
                    com.youth.banner.util.LogUtils.d("获取环信信息错误")
                }

                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * 输入验证
     */
    private fun checkInputValid(): Boolean {
        val phoneNumber = findViewById<WithClearEditText>(R.id.phone).text.toString()
        val verifyCode = findViewById<WithClearEditText>(R.id.verifyEdit).text.toString()
        // Both empty-field checks run, so both toasts can appear. An unchecked agreement box
        // returns false at once, whatever the other results.
        var valid = true
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(this, "请输入手机号")
            valid = false
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(this, "请输入验证码")
            valid = false
        }
        if (!findViewById<CheckBox>(R.id.rb_agree).isChecked) {
            ToastUtils.showToast(this, "请阅读并勾选用户协议和隐私政策")
            return false
        }
        return valid
    }





}
