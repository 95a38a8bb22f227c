/*
 * Shows one doctor's profile for the "userID" passed in the extras. initView attaches the
 * presenter and requests the profile, and the presenter answers through showDoctorInfo, which
 * fills the views and remembers the doctor's groupId. Tapping the group row opens
 * DoctorGroupActivity for a result, and an OK reply carrying a userID reloads the profile for that
 * doctor.
 */
package com.yf.ymyk.ui.doctor

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MedicalStaffInfoBean
import com.yf.ymyk.ui.doctor.group.DoctorGroupActivity
import com.yf.ymyk.ui.doctor.inquirydetail.InquiryDetailPresenter
import kotlinx.android.synthetic.main.activity_doctor_detail.*
import unnamed.ClickFilter
import unnamed.DialogUtils
import com.bumptech.glide.Glide
import unnamed.ImageLoadOptions
import unnamed.InquiryDetailContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class DoctorDetailActivity : BaseActivity(), View.OnClickListener, InquiryDetailContract.View{
    private val presenter by lazy {InquiryDetailPresenter()}

    private var doctorInfo: MedicalStaffInfoBean? = null

    /**
     * The same code is used to launch the group screen and to recognise its reply in
     * onActivityResult.
     */
    val requestCode = 1000

    /**
     * Stays "0" until a profile arrives, so a tap on the group row before loading sends "0".
     */
    private var groupId = "0"

    private var userId = ""

    override fun getLayoutId(): Int = R.layout.activity_doctor_detail

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoadingDialog(this)
    }

    override fun showLoading() {
        DialogUtils.showLoadingDialog(this, getString(R.string.on_loading), false)
    }

    override fun initView() {
        ToolbarUtils.with(this).statusBarColor(R.color.colorPrimary).statusBarDarkFont(false).init()
        // The view is attached before loadDoctorInfo is called below.
        presenter.attachView(this)
        // With no extras at all, nothing is loaded, but the listeners below are still set.
        intent?.extras?.let {
            userId = it.getString("userID").orEmpty()
            hideConfirm = it.getBoolean("hideConfirm", true)
            // let is inline, so this return leaves initView itself; a screen that is finishing
            // gets no click listeners.
            if(TextUtils.isEmpty(userId)) {
                finish()
                return
            }
            presenter.loadDoctorInfo(userId)
        }
        simple_left_img.setOnClickListener(this)
        groupLayout.setOnClickListener(this)
        icon_service.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed: the reply must be OK and must come from the group screen's
        // request code.
        if(resultCode == Activity.RESULT_OK && requestCode == this.requestCode){
            // userId is overwritten even when the reply has no userID; in that case it stays empty
            // and no reload happens.
            userId = data?.getStringExtra("userID").orEmpty()
            if(!TextUtils.isEmpty(userId)) presenter.loadDoctorInfo(userId)
        }
    }

    override fun onClick(v: View?) {
        // ClickFilter can reject a tap, and a rejected tap is ignored.
        if (!ClickFilter.canClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.icon_service -> {
                val intent = IntentBuilder(this)
                    .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                    .build()
                startActivity(intent)
            }
            R.id.groupLayout -> {
                val intent = Intent(this, DoctorGroupActivity::class.java)
                intent.putExtra("groupId", groupId)
                startActivityForResult(intent, requestCode)
            }
        }
    }

    private var hideConfirm = true
    override fun showDoctorInfo(info: MedicalStaffInfoBean?) {
        // A null info leaves the current display and groupId unchanged.
        if(info != null){
            doctorInfo = info
            groupId = info.groupID
            doctorName.text = info.name
            // For example, memberTitle "Chief" and deptName "Cardiology" display as
            // "Chief|Cardiology".
            department.text = "${info.memberTitle}|${info.deptName}"
            groupName.text = info.groupName
            // picUrl is appended directly to the fixed host prefix with no separator added.
            Glide.with(this).load("https://oss.example/" + info.picUrl).apply(ImageLoadOptions.defaultOptions()).into(doctorImg)
            introuce.text = info.memberInformation
            goodAtTxt.text = info.memberField
            groupTxt.text = info.groupName
        }
    }
}
