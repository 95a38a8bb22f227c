/*
 * A profile form shown after a first login. Picking an avatar goes through the gallery and
 * onActivityResult to an immediate upload, and onImageUploaded stores the returned path in pic and
 * previews it. submit checks the fields and sends them together with pic. onInfoSubmitted then
 * logs into IM when the response carries credentials, and always moves on to MainActivity.
 */
package com.yf.ymyk.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.hyphenate.chat.ChatClient
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.InfoInitialBean
import com.yf.ymyk.bean.UpImgBean
import com.yf.ymyk.ui.login.presenter.InfoInitialPresenter
import com.yf.ymyk.ui.main.MainActivity
import java.io.File
import unnamed.AccountManager
import unnamed.DialogUtils
import unnamed.ImSessionManager
import unnamed.PictureSelectorHelper
import unnamed.InfoInitialContract
import unnamed.PictureResultUtils
import unnamed.SdkUtils
import unnamed.ToastUtils

/**
 * First-login profile form, opened by LoginActivity when the login result asks for the user's
 * details. The avatar is uploaded as soon as it is picked; submitting the form opens MainActivity.
 */
class InfoInitialActivity : BaseActivity(), InfoInitialContract.InfoInitialView, View.OnClickListener {

    private val presenter by lazy { InfoInitialPresenter() }

    /**
     * Null until an avatar upload succeeds. submit sends it as it is, so the profile can be
     * submitted without an avatar.
     */
    private var pic: String? = null

    override fun getLayoutId(): Int = R.layout.activity_info_initial

    override fun initView() {
        presenter.attachView(this)
        findViewById<ImageView>(R.id.avatar).setOnClickListener(this)
        findViewById<Button>(R.id.submitButton).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avatar -> PictureSelectorHelper.openGallery(this, 1)
            R.id.submitButton -> submit()
        }
    }

    private fun submit() {
        // All four fields are trimmed, so input made only of whitespace counts as empty.
        val name = findViewById<EditText>(R.id.nameEdit).text.toString().trim()
        val birthday = findViewById<EditText>(R.id.birthdayEdit).text.toString().trim()
        val height = findViewById<EditText>(R.id.heightEdit).text.toString().trim()
        val weight = findViewById<EditText>(R.id.weightEdit).text.toString().trim()
        if (name.isEmpty()) {
            ToastUtils.showToast(this, "请输入姓名")
            return
        }
        if (birthday.isEmpty()) {
            ToastUtils.showToast(this, "请输入出生日期")
            return
        }
        // Height and weight are only checked for emptiness, not parsed; any non-empty text is
        // sent.
        if (height.isEmpty() || weight.isEmpty()) {
            ToastUtils.showToast(this, "请输入身高和体重")
            return
        }
        // 1 is male and 2 female, as on the personal info screen.
        val sex = if (findViewById<RadioButton>(R.id.maleRadio).isChecked) 1 else 2
        presenter.submitInfo(name, sex, birthday, pic, height, weight)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188 is the request code of the gallery picker opened from the avatar.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val list = PictureResultUtils.obtainMultipleResult(data)
            // An empty result uploads nothing and keeps the current avatar.
            if (list.isNotEmpty()) {
                val localMedia = list[0]
                // When SdkUtils.isAndroidQ() is true the androidQToPath is used, otherwise the
                // plain path.
                val path = if (SdkUtils.isAndroidQ()) localMedia.androidQToPath else localMedia.path
                presenter.uploadImage(File(path))
            }
        }
    }

    override fun onImageUploaded(upImgBean: UpImgBean?) {
        upImgBean?.let {
            // The stored path is relative. It is joined to the media host only for the preview,
            // while submit sends the relative path.
            pic = it.filePath
            Glide.with(this).load("https://media-storage.example/" + it.filePath)
                .into(findViewById(R.id.avatar))
        }
    }

    override fun onInfoSubmitted(infoInitialBean: InfoInitialBean?) {
        // The saved profile brings the IM account, which is stored and logged in as LoginActivity
        // does for users whose profile is already complete.
        infoInitialBean?.apply {
            // Both values must be present. Otherwise no account is saved and no IM login starts,
            // but MainActivity still opens.
            if (!username.isNullOrEmpty() && !password.isNullOrEmpty()) {
                AccountManager.instance.saveAccount(username, password)
                // Navigation below does not wait for this login; its outcome goes to the
                // ChatLoginCallback.
                ChatClient.getInstance().loginWithToken(username, getToken(), ChatLoginCallback())
                ImSessionManager.instance.saveCredentials(this@InfoInitialActivity, username, password)
            }
        }
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the form from the back stack, so pressing back on the main screen does
        // not return here.
        finish()
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }
}
