/*
 * Shows one user's records of one type. initView reads the extras and sets the title, unit and
 * visible parts. It then asks the presenter for today's chart, the abnormal list and, for heart
 * rate, today's highest and lowest. The presenter answers through the show methods. The chart's
 * scroll position picks the shown record and, for heart rate, reloads that day's highest and
 * lowest. The date label opens a calendar of days with records, and a picked day reloads the
 * chart. The measure button loads the bound devices and opens the measuring screen for the one
 * chosen.
 */
package com.yf.ymyk.ui.monitor.pressure

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynovex.basemvp.widget.ScrollChartView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MonitorAbNormalAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.PatientBindListBean
import com.yf.ymyk.bean.PatientCalendarBean
import com.yf.ymyk.bean.PatientHRMaxBean
import com.yf.ymyk.bean.PatientListChartsBean
import com.yf.ymyk.bean.PatientListChartsData
import com.yf.ymyk.bean.PatientListWarningBean
import com.yf.ymyk.ui.monitor.connect.MonitorConnectActivity
import com.yf.ymyk.widget.SelectCalendarDialog
import com.yf.ymyk.widget.SimpleCenterDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.haibin.calendarview.Calendar as CalendarDay
import unnamed.CalendarUtils
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.MonitorPressureContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

/**
 * 心率、血氧、血压详情: the chart of one record type (1 heart rate, 2 blood oxygen, 3 blood
 * pressure) of one user by day, the abnormal readings, for heart rate the day's highest and lowest,
 * and for the user themself a measure button that picks a bound device and opens the measuring
 * screen.
 */
class MonitorPressureActivity : BaseActivity(), MonitorPressureContract.View, View.OnClickListener {

    /**
     * Sent to every request as a string; any value other than 1 or 2 is handled as blood pressure.
     */
    private var type = 1
    private var monitorsId = "0"
    private var userId = "0"
    private var isSelf = false
    /**
     * Unit text for the current type, set in initView and used by the adapter, the record label
     * and the highest/lowest lines.
     */
    private var unit = ""
    /**
     * Index of the chart point whose record is shown; the scale listener compares against it to
     * skip repeats of the same point.
     */
    private var selectedIndex = 0
    /**
     * Formatted once on first use, so a screen left open past midnight keeps asking for the day it
     * was opened.
     */
    private val nowDate by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()) }
    private val presenter by lazy { MonitorPressurePresenter() }
    private val adapter by lazy { MonitorAbNormalAdapter() }

    override fun getLayoutId(): Int = R.layout.activity_monitor_pressure

    override fun initStatusBar() {
        ToolbarUtils.with(this)
            .setToolbar(findViewById(R.id.toolbar))
            .setStatusBarColor(android.R.color.white)
            .setLightStatusBar(true)
            .commit()
    }

    override fun initView() {
        presenter.attachView(this)
        intent?.extras?.let {
            type = it.getInt("type", 1)
            monitorsId = it.getString("monitorsID") ?: "0"
            userId = it.getString("userID") ?: "0"
            // A missing extra gives false, which hides the measure button.
            isSelf = it.getBoolean("isSelf")
        }
        val title: String
        when (type) {
            1 -> {
                title = "心率"
                unit = "次/分"
            }
            2 -> {
                title = "血氧"
                unit = "%"
            }
            else -> {
                title = "血压"
                unit = "mmHg"
            }
        }
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.simple_title).text = title
        val cal = Calendar.getInstance()
        // Calendar months count from 0, hence the +1. This year-and-month label is replaced by the
        // record date whenever a non-empty chart arrives.
        findViewById<TextView>(R.id.date).text = "${cal.get(Calendar.YEAR)}年${cal.get(Calendar.MONTH) + 1}月"
        findViewById<TextView>(R.id.date).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.hrLayout).visibility = if (type == 1) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.measure).visibility = if (isSelf) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.measure).setOnClickListener(this)

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        adapter.setUnit(unit)
        recyclerView.adapter = adapter

        // Up to three requests start together; showLoading below keeps them to one dialog.
        presenter.loadCharts(monitorsId, userId, type.toString(), nowDate)
        presenter.loadWarnings(monitorsId, userId, type.toString())
        if (type == 1) {
            presenter.loadHeartRateMax(monitorsId, userId, nowDate)
        }
    }

    override fun onClick(v: View?) {
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> finish()
            // The calendar always asks with today's date, whatever day the chart shows.
            R.id.date -> presenter.loadCalendar(monitorsId, userId, type.toString(), nowDate)
            R.id.measure -> presenter.loadBindList(type.toString())
        }
    }

    override fun showCharts(bean: PatientListChartsBean?) {
        val list = bean?.list
        // With no records the label reads 未测量 and the chart is cleared; the previous scale
        // listener is not touched.
        if (list.isNullOrEmpty()) {
            findViewById<TextView>(R.id.topScoreTxt).text = "未测量"
            findViewById<TextView>(R.id.topScoreUnit).text = ""
            findViewById<ScrollChartView>(R.id.scrollChartView).setData(emptyList(), emptyList())
            return
        }
        val dates = ArrayList<String>()
        val values = ArrayList<Double>()
        for (data in list) {
            dates.add(data.recordDate)
            // Blood pressure reads "high/low"; the chart follows the high value.
            val value = data.recordData.split("/")[0]
            values.add(if (TextUtils.isEmpty(value)) 0.0 else value.toDouble())
        }
        // The last record, at index size - 1, is shown first, which matches the scroll to the end
        // below.
        showRecord(list[list.size - 1])
        val chart = findViewById<ScrollChartView>(R.id.scrollChartView)
        chart.setData(dates, values)
        // Each chart load sets a listener bound to that load's list, so an index always refers to
        // the list being shown.
        chart.setOnScaleListener(object : ScrollChartView.OnScaleListener {
            override fun onScale(index: Int) {
                if (selectedIndex == index) {
                    return
                }
                selectedIndex = index
                showRecord(list[index])
                if (type == 1) {
                    presenter.loadHeartRateMax(monitorsId, userId, list[index].recordDate)
                }
            }
        })
        // Set before scrolling so that, if the scroll reports the last index, the listener sees no
        // change and skips a repeat request.
        selectedIndex = values.size - 1
        chart.scrollToIndex(values.size - 1)
    }

    private fun showRecord(data: PatientListChartsData) {
        findViewById<TextView>(R.id.date).text = data.recordDate
        // An empty reading shows 0 rather than a blank.
        findViewById<TextView>(R.id.topScoreTxt).text = if (TextUtils.isEmpty(data.recordData)) "0" else data.recordData
        findViewById<TextView>(R.id.topScoreUnit).text = unit
    }

    override fun showHeartRateMax(bean: PatientHRMaxBean?) {
        // With no answer both lines read 0 with the unit, e.g. 最高 0次/分.
        findViewById<TextView>(R.id.hrMax).text = "最高 ${bean?.hrMax ?: "0"}$unit"
        findViewById<TextView>(R.id.hrMin).text = "最低 ${bean?.hrMin ?: "0"}$unit"
    }

    override fun showWarnings(bean: PatientListWarningBean?) {
        val list = bean?.list
        if (list.isNullOrEmpty()) {
            findViewById<TextView>(R.id.warnTitle).visibility = View.GONE
            // Clearing with null keeps old warnings from staying on screen.
            adapter.setNewData(null)
        } else {
            findViewById<TextView>(R.id.warnTitle).visibility = View.VISIBLE
            adapter.setNewData(list)
        }
    }

    override fun showCalendar(bean: PatientCalendarBean?) {
        // Only day numbers are collected: a record on the 3rd adds 3, whatever its month. Dates
        // CalendarUtils cannot parse are skipped.
        val days = ArrayList<Int>()
        bean?.list?.let { list ->
            for (data in list) {
                CalendarUtils.parseDate(data.recordDate)?.let {
                    val calendar = Calendar.getInstance()
                    calendar.time = it
                    days.add(calendar.get(Calendar.DAY_OF_MONTH))
                }
            }
        }
        val dialog = SelectCalendarDialog(this, days.toIntArray(), object : SelectCalendarDialog.SelectCalenderListener {
            override fun onCalendarSelected(dialog: Dialog, calendar: CalendarDay, isClick: Boolean, isMonthChanged: Boolean) {
                // A month change only browses: the dialog stays open and the label keeps its text,
                // though the chart below still loads for that day.
                if (!isMonthChanged) {
                    findViewById<TextView>(R.id.date).text = "${calendar.year}年${calendar.month}月"
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
                // The picked day's timestamp is formatted once and used for both the chart request
                // and, for heart rate, the highest/lowest request.
                val day = CalendarUtils.formatTimeStamp(calendar.timeInMillis)
                presenter.loadCharts(monitorsId, userId, type.toString(), day)
                if (type == 1) {
                    presenter.loadHeartRateMax(monitorsId, userId, day)
                }
            }
        })
        dialog.show()
        dialog.setCanceledOnTouchOutside(true)
    }

    /**
     * The bound devices of this record type: an empty list sends the user to bind one first; an
     * enabled device picked opens the measuring screen for it.
     */
    override fun showBindList(bean: PatientBindListBean?) {
        val list = bean?.list
        if (list.isNullOrEmpty()) {
            ToastUtils.showToast(this, "请先绑定可以监测此类型的设备")
            return
        }
        SimpleCenterDialogFragment.newInstance(supportFragmentManager, list, object : SimpleCenterDialogFragment.SelectItemListener {
            override fun onSelect(position: Int) {
                SimpleCenterDialogFragment.dismissDialog()
                // The list captured here is the one the dialog shows, so position picks the same
                // device.
                val device = list[position]
                // Only isEnable 1 opens the measuring screen, with the device's code passed as its
                // address.
                if (device.isEnable == 1) {
                    start<MonitorConnectActivity>(
                        "type" to type,
                        "monitorsID" to device.monitorsId,
                        "address" to device.monitorsCode,
                        "name" to device.name
                    )
                } else {
                    ToastUtils.showToast(this@MonitorPressureActivity, "此设备暂不支持这类型监测")
                }
            }
        }).showDialog()
    }

    override fun showLoading() {
        val dialog = DialogUtils.getLoadDialog()
        // Several requests can be in flight at once; a loading dialog that is already showing is
        // left alone rather than stacked.
        if (dialog != null && dialog.isShowing) return
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }
}
