/*
 * Shows a form for editing a patient's name, phone, ID number and relationship, pre-filled from a
 * parcelable passed in the launching intent, and sends the edits through PatientInfoPresenter. The
 * relationship is picked from a fixed six-item grid whose selection flags live in remarkList and
 * are redrawn by the adapter. Tapping save validates the four fields in turn and then calls the
 * presenter. The presenter reports back through the contract's view methods: loading, error, or
 * onSaveSuccess, which returns the relation text to the caller and closes the screen.
 */
package com.yf.ymyk.ui.nurse.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.yf.ymyk.R
import com.yf.ymyk.adapter.EditFamilyRemarkAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.EditFamilyRemarkBean
import com.yf.ymyk.bean.NursePatientListBean
import com.yf.ymyk.ui.nurse.presenter.PatientInfoPresenter

import kotlinx.android.synthetic.main.activity_patient_info.*

import unnamed.PatientInfoContract
import unnamed.ToolbarUtils
import unnamed.DialogUtils
import unnamed.ToastUtils

class PatientInfoActivity : BaseActivity(), PatientInfoContract.View, View.OnClickListener {


    //患者基础信息bean
    private var patientBean: NursePatientListBean.ListBean? = null
    /**
     * Falls back to 0 when no bean was passed or its appointmentPatientId is null, and is sent to
     * the presenter as a string such as "0".
     */
    private var patientId = 0

    /**
     * List positions match adapter positions, so the click listener can index it directly with the
     * clicked position.
     */
    private var remarkList: MutableList<EditFamilyRemarkBean> = mutableListOf()
    private val adapter by lazy { EditFamilyRemarkAdapter() }
    private val presenter by lazy { PatientInfoPresenter() }

    override fun getLayoutId(): Int = R.layout.activity_patient_info

    /**
     * Kotlin's toString on a null entity yields the text "null", which is what the toast would
     * show.
     */
    override fun onSaveSuccess(entity: String?) {
        ToastUtils.showToast(this, entity.toString())
        val intent = Intent()
        val name = tv_relation.text.toString()
        intent.putExtra("name",name.trim())
        // The caller gets the trimmed relation text under the "name" key, not the patient's name.
        setResult(RESULT_OK,intent)
        finish()
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun initView() {
        // Attached first so presenter callbacks can reach this view before any submit happens.
        presenter.attachView(this)

        ToolbarUtils.setTitleBar(this,toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "患者信息"
        // Without a "bean" extra the fields stay empty and the relation must be picked before
        // saving.
        patientBean = intent?.extras?.getParcelable("bean")
        patientId = patientBean?.appointmentPatientId ?: 0
        if (patientBean != null) {
            et_name.setText(patientBean?.patientName)
            et_phone_number.setText(patientBean?.patientPhone)
            et_id_number.setText(patientBean?.patientIdcard)
            tv_relation.text = patientBean?.patientTitle
        }

        simple_left_img.setOnClickListener(this)
        tv_save.setOnClickListener(this)

        // Builds the six relation options in index order 0 to 5; each loop pass appends exactly
        // one bean.
        for (i in 0..5) {
            val bean = EditFamilyRemarkBean()
            when (i) {
                // 本人、父母、子女、配偶、亲戚、朋友
                0 -> {
                    bean.name = "本人"
                }
                1 -> {
                    bean.name = "配偶"
                }
                2 -> {
                    bean.name = "子女"
                }
                3 -> {
                    bean.name = "父母"
                }
                4 -> {
                    bean.name = "亲戚"
                }
                5 -> {
                    bean.name = "朋友"
                }
            }
            remarkList.add(bean)
        }

        // Four columns, so the six options wrap into one row of four and a row of two.
        rv_choose_remark.layoutManager = GridLayoutManager(this, 4)
        rv_choose_remark.adapter = adapter

        //点击事件
        adapter.apply {
            bindToRecyclerView(rv_choose_remark)
            // Clearing every other item's flag keeps a single option marked, since the six labels
            // are distinct; notifyDataSetChanged then redraws the whole grid.
            setOnItemClickListener { _, _, position ->
                tv_relation.text = remarkList[position].name
                for (data in remarkList) {
                    if (data.name.equals(remarkList[position].name)) {
                        data.select = true
                    } else {
                        data.select = false
                    }
                }
                notifyDataSetChanged()
            }
        }

        adapter.setNewData(remarkList)

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.tv_save -> {
                val name = et_name.text.toString()
                // Fields are checked in this order and only the first blank one is reported; a
                // value made only of spaces counts as blank because it is trimmed first.
                if (TextUtils.isEmpty(name.trim())) {
                    ToastUtils.showToast(this, "请输入姓名")
                    return
                }
                val idCharNo = et_id_number.text.toString()
                if (TextUtils.isEmpty(idCharNo.trim())) {
                    ToastUtils.showToast(this, "请输入身份证号")
                    return
                }
                val mobile = et_phone_number.text.toString()
                if (TextUtils.isEmpty(mobile.trim())) {
                    ToastUtils.showToast(this, "请输入手机号")
                    return
                }
                val relation = tv_relation.text.toString()
                if (TextUtils.isEmpty(relation.trim())) {
                    ToastUtils.showToast(this, "请选择与患者关系")
                    return
                }

                // The outcome comes back through onSaveSuccess or showError rather than a return
                // value.
                presenter.submitPatientInfo(
                    patientId.toString(),
                    et_name.text.toString().trim(),
                    et_id_number.text.toString().trim(),
                    et_phone_number.text.toString().trim(),
                    tv_relation.text.toString().trim()
                )
            }
            else -> {
            }
        }

    }
}
