/*
 * Shows one day's holter ECG report and lets the user switch days. The chosen day is kept in the
 * day Calendar. load writes it into the date line and asks the presenter for that date. The
 * presenter answers with showEcgDetail, which fills the heart-rate figures, wave image and data
 * list, or with showError, which blanks them. The presenter is attached in initView and detached
 * in onDestroy.
 */
package com.yf.ymyk.ui.ecg.detail

import android.app.DatePickerDialog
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
import unnamed.DialogUtils
import unnamed.EcgDetailContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import java.util.Calendar
import java.util.Locale

/**
 * 24小时心电报告 of the holter device picked on the ECG home ("monitorsCode", "name", "monitorsId");
 * the date line opens a date picker and reloads the report of that day.
 */
class EcgHolterActivity : BaseActivity(), View.OnClickListener, EcgDetailContract.View {

    private val presenter by lazy { EcgDetailPresenter() }
    private val adapter by lazy { EcgDetailAdapter() }
    /**
     * Starts as today. The date picker overwrites this same instance, and every load formats it.
     */
    private val day: Calendar = Calendar.getInstance()

    override fun getLayoutId() = R.layout.activity_ecg_holter

    override fun initView() {
        presenter.attachView(this)
        ToolbarUtils.setTitleBar(this, findViewById(R.id.toolbar))
        findViewById<TextView>(R.id.simple_title).text = "24H动态心电"
        findViewById<ImageView>(R.id.simple_left_img).apply {
            visibility = View.VISIBLE
            setOnClickListener(this@EcgHolterActivity)
        }
        findViewById<TextView>(R.id.deviceNameTxt).text = intent.getStringExtra("name") ?: ""
        findViewById<TextView>(R.id.dateTxt).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.ecgDataRecycleView).apply {
            layoutManager = LinearLayoutManager(this@EcgHolterActivity)
            adapter = this@EcgHolterActivity.adapter
        }
        load()
    }

    /**
     * Calendar months are zero-based, hence the +1: a Calendar month of 2 on day 5 prints as
     * yyyy-03-05.
     */
    private fun dayText() = String.format(Locale.CHINA, "%04d-%02d-%02d",
        day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH))

    private fun load() {
        findViewById<TextView>(R.id.dateTxt).text = dayText()
        // The type constant selects the holter report; the record id is null because the report is
        // found by date alone.
        presenter.loadEcgDetail(TYPE_HOLTER, null, dayText())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> finish()
            // DatePickerDialog also reports months zero-based, so the picked values go into the
            // Calendar unchanged. The picker opens on the day currently shown.
            R.id.dateTxt -> DatePickerDialog(this, { _, year, month, dayOfMonth ->
                day.set(year, month, dayOfMonth)
                load()
            }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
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
        // A missing or empty image URL falls back to the placeholder line drawing, so the previous
        // day's image never stays on screen.
        if (bean.ecgImg.isNullOrEmpty()) {
            Glide.with(this).load(R.mipmap.ic_ecg_line_bg).into(img)
        } else {
            Glide.with(this).load(bean.ecgImg).into(img)
        }
        adapter.setNewData(bean.ecgDataList)
    }

    /**
     * Required by the contract; this screen has nothing to show for it.
     */
    override fun showPatientBindList(bean: PatientBindListBean?) {
    }

    override fun showLoading() {
        DialogUtils.showDialog(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.closeDialog(this)
    }

    override fun showError(errorMsg: String) {
        // A day without a record clears the old report, so it is not read as this day's.
        findViewById<TextView>(R.id.titleTxt).text = ""
        findViewById<TextView>(R.id.avNum).text = ""
        findViewById<TextView>(R.id.highNum).text = ""
        findViewById<TextView>(R.id.lowNum).text = ""
        findViewById<TextView>(R.id.normalRateTxt).text = ""
        findViewById<TextView>(R.id.slowRateTxt).text = ""
        Glide.with(this).load(R.mipmap.ic_ecg_line_bg).into(findViewById<ImageView>(R.id.ecgImg))
        adapter.setNewData(null)
        ToastUtils.showToast(this, errorMsg)
    }

    override fun onDestroy() {
        // Matches the attachView call in initView and runs before the base class destroys the
        // activity.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        const val TYPE_HOLTER = 2
    }
}
