/*
 * Shows a quick ECG report: today's on open, or a record picked from the history list. Both
 * requests go through the same presenter call, by date on open and by record id after a pick. The
 * result lands in showEcgDetail, which fills the figures, the wave image and the data list. Errors
 * only show a toast, so a failed reload leaves the previous report on screen.
 */
package com.yf.ymyk.ui.ecg.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.yf.ymyk.R
import com.yf.ymyk.adapter.EcgDetailAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.EcgDetailBean
import com.yf.ymyk.bean.PatientBindListBean
import com.yf.ymyk.ui.ecg.list.EcgQuickListActivity
import unnamed.DialogUtils
import unnamed.EcgDetailContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 快速心电报告: today's quick ECG report; "history" picks another record from EcgQuickListActivity,
 * whose result carries "ecg_data_ID".
 */
class EcgQuickActivity : BaseActivity(), View.OnClickListener, EcgDetailContract.View {

    private val presenter by lazy { EcgDetailPresenter() }
    private val adapter by lazy { EcgDetailAdapter() }

    override fun getLayoutId() = R.layout.activity_ecg_quick

    override fun initView() {
        presenter.attachView(this)
        ToolbarUtils.setTitleBar(this, findViewById(R.id.toolbar))
        findViewById<TextView>(R.id.simple_title).text = "快速心电"
        findViewById<ImageView>(R.id.simple_left_img).apply {
            visibility = View.VISIBLE
            setOnClickListener(this@EcgQuickActivity)
        }
        findViewById<TextView>(R.id.simple_right).apply {
            visibility = View.VISIBLE
            text = "历史记录"
            setOnClickListener(this@EcgQuickActivity)
        }
        findViewById<RecyclerView>(R.id.ecgDataRecycleView).apply {
            layoutManager = LinearLayoutManager(this@EcgQuickActivity)
            adapter = this@EcgQuickActivity.adapter
        }
        // Today's date is formatted as yyyy-MM-dd with no record id, so the report is looked up by
        // date.
        presenter.loadEcgDetail(TYPE_QUICK, null, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> finish()
            // REQUEST_RECORD tags this launch, so onActivityResult can tell the history result
            // apart.
            R.id.simple_right -> startActivityForResult<EcgQuickListActivity>(REQUEST_RECORD)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_RECORD && resultCode == Activity.RESULT_OK && data != null) {
            // -1 is the fallback when the extra is absent, and a result like that triggers no
            // load.
            val id = data.getIntExtra("ecg_data_ID", -1)
            if (id != -1) {
                // The date is null here; the record id alone selects the report.
                presenter.loadEcgDetail(TYPE_QUICK, id, null)
            }
        }
    }

    override fun showEcgDetail(bean: EcgDetailBean?) {
        if (bean == null) return
        findViewById<TextView>(R.id.titleTxt).text = bean.title
        findViewById<TextView>(R.id.avNum).text = bean.hrAvg
        findViewById<TextView>(R.id.highNum).text = bean.hrMax
        findViewById<TextView>(R.id.lowNum).text = bean.hrMin
        findViewById<TextView>(R.id.normalRateTxt).text = bean.hrNormalRate
        findViewById<TextView>(R.id.slowRateTxt).text = bean.hrSlowRate
        val img = findViewById<ImageView>(R.id.ecgImg)
        // A missing or empty image URL shows the placeholder line drawing instead of keeping the
        // last image.
        if (bean.ecgImg.isNullOrEmpty()) {
            Glide.with(this).load(R.mipmap.ic_ecg_line_bg).into(img)
        } else {
            Glide.with(this).load(bean.ecgImg).into(img)
        }
        adapter.setNewData(bean.ecgDataList)
    }

    override fun showPatientBindList(bean: PatientBindListBean?) {
    }

    override fun showLoading() {
        DialogUtils.showDialog(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.closeDialog(this)
    }

    override fun showError(errorMsg: String) {
        // Unlike the holter screen, the figures are not cleared here, so the last report that was
        // shown remains.
        ToastUtils.showToast(this, errorMsg)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * TYPE_QUICK is the report type sent to the presenter. REQUEST_RECORD ties the history
         * result to the launch in onClick.
         */
        const val TYPE_QUICK = 1
        const val REQUEST_RECORD = 101
    }
}
