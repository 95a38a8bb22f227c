/*
 * Loads the account's patients through PatientListPresenter into a list. Tapping a row answers the
 * caller, and tapping a row's child view opens that patient for editing. Adding and editing share
 * request code REQUEST_EDIT, so one check in onActivityResult covers both and reloads the list.
 * The presenter is attached in initView and detached in onDestroy.
 */
package com.yf.ymyk.ui.nurse.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.PatientListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.NursePatientListBean
import com.yf.ymyk.ui.nurse.presenter.PatientListPresenter
import kotlinx.android.synthetic.main.activity_patient_list.*
import unnamed.DialogUtils
import unnamed.PatientListContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

/**
 * The patients of the account, to pick one for a nursing appointment: tapping a patient returns it
 * to the caller as the "bean" extra (RESULT_OK). "Edit" opens PatientInfoActivity with that
 * patient, "add" opens it empty; the list loads again when either comes back saved.
 */
class PatientListActivity : BaseActivity(), PatientListContract.View, View.OnClickListener {

    private val presenter by lazy { PatientListPresenter() }
    private val adapter by lazy { PatientListAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_patient_list

    override fun initView() {
        presenter.attachView(this)
        ToolbarUtils.initToolbar(this, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "患者信息"
        simple_left_img.setOnClickListener(this)
        tv_add_patient.setOnClickListener(this)

        rv_patient.layoutManager = LinearLayoutManager(this)
        rv_patient.adapter = adapter
        adapter.bindToRecyclerView(rv_patient)
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            // The row's element goes back as it is, and the caller reads it under "bean".
            intent.putExtra("bean", adapter.data[position])
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // A tap on a row's child view sends that row's element to PatientInfoActivity under the
        // same "bean" key.
        adapter.setOnItemChildClickListener { _, _, position ->
            val intent = Intent(this, PatientInfoActivity::class.java)
            intent.putExtra("bean", adapter.data[position])
            startActivityForResult(intent, REQUEST_EDIT)
        }
        presenter.loadPatientList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A return that is not RESULT_OK, such as back without saving, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT) {
            presenter.loadPatientList()
        }
    }

    override fun showPatientList(bean: NursePatientListBean?) {
        // A null answer clears the list instead of keeping the old rows.
        adapter.setNewData(bean?.list ?: ArrayList())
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

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.tv_add_patient -> startActivityForResult(Intent(this, PatientInfoActivity::class.java), REQUEST_EDIT)
        }
    }

    override fun onDestroy() {
        // Detached before super, so the presenter stops holding this activity as it is destroyed.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * Shared by add and edit; any value works as long as both launches and the check use the
         * same one.
         */
        private const val REQUEST_EDIT = 10004
    }
}
