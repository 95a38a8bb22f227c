/*
 * Shows one patient's score history as a scrollable chart, with today's item scores listed below
 * it. initView reads the intent extras and asks the presenter for the charts around today, and the
 * presenter answers through showChart. showChart fills the chart and shows the newest point
 * through showRecordData; for today's point, showRecordData posts the intent items through
 * uploadScores, and the reply reaches showScores. Tapping the date label fetches the recorded days
 * through loadCalendar; showCalendar then opens a picker, and each pick reloads the charts for
 * that day. monitorsId, recordType, userId and score are sent with every request as they stand.
 */
package com.yf.ymyk.ui.monitor.score

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynovex.basemvp.widget.ScrollChartView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MonitorScoreUpAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.PatientCalendarBean
import com.yf.ymyk.bean.PatientListChartsBean
import com.yf.ymyk.bean.PatientListChartsData
import com.yf.ymyk.bean.PatientListData
import com.yf.ymyk.bean.PatientScoreBean
import com.yf.ymyk.bean.PatientScoreUpBean
import com.yf.ymyk.widget.SelectCalendarDialog
import kotlinx.android.synthetic.main.activity_monitor_score.*
import com.haibin.calendarview.Calendar as CalendarDay
import unnamed.CalendarUtils
import unnamed.ClickFilter
import unnamed.MonitorScoreContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.DialogUtils
import unnamed.toJson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MonitorScoreActivity : BaseActivity(), View.OnClickListener, MonitorScoreContract.View {

    /**
     * Items read from the "intentData" extra; showRecordData dereferences this with !! whenever
     * today's point is shown, so it must be set by then.
     */
    var patientList: MutableList<PatientListData>? = null         //详细项目
    /**
     * Index of the chart point shown in the header; onScale ignores a repeat of it, so the same
     * point is neither redrawn nor posted again.
     */
    var selectedIndex = 0                                  //选中索引

    /**
     * Passed unchanged to every loadCharts call; "0" when the extra is absent.
     */
    var score: String = "0"

    var unit: String = ""                                     //单位
    var monitorsId: String = ""                              //监测设备id
    var userId: String = "0"                                 //用户UserId
    var recordType: Int = 0                                  //类别

    /**
     * Formatted once, on first use, and kept for the life of the activity; showRecordData compares
     * it as a string with recordDate, so the server's dates must use the same yyyy-MM-dd form.
     */
    private val nowDate: String by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
    }

    private val presenter: MonitorScorePresenter by lazy { MonitorScorePresenter() }

    private val adapter: MonitorScoreUpAdapter by lazy { MonitorScoreUpAdapter() } //列表

    /**
     * Wraps the list with user_ID and record_date into a map, then serialises it with toJson for
     * the presenter; a null or empty list posts nothing and leaves the item list as it was.
     */
    private fun uploadScores(userId: String, list: List<PatientScoreUpBean>?, recordDate: String) {
        if (list.isNullOrEmpty()) {
            return
        }

        val param = mutableMapOf<String, Any>()
        param["user_ID"] = userId
        param["record_date"] = recordDate
        param["list"] = list

        val re1 = param.toJson()
        presenter.uploadScores(re1)
    }

    /**
     * Fills the header from one chart point, showing "0" when the point has no value, then decides
     * whether the item list comes from the server.
     */
    private fun showRecordData(data: PatientListChartsData) {
        date.text = data.recordDate
        topScoreTxt.text = if (TextUtils.isEmpty(data.recordData)) "0" else data.recordData
        topScoreUnit.text = unit
        // The item values from the intent are today's readings: a past point shows only its own
        // index and posts nothing.
        if (data.recordDate != nowDate) {
            showScores(null)
            return
        }

        // One upload entry per intent item, pairing its recordType, as text, with its recordData.
        val list = ArrayList<PatientScoreUpBean>()
        for (item in patientList!!) {
            list.add(PatientScoreUpBean(item.recordType.toString(), item.recordData))
        }

        uploadScores(userId, list, data.recordDate)
    }

    /**
     * A null bean or empty list hides the list; otherwise the adapter's data is replaced as a
     * whole.
     */
    override fun showScores(bean: PatientScoreBean?) {
        val list = bean?.list

        if (list.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            adapter.setNewData(list)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun initStatusBar() {
        ToolbarUtils.init(this).setToolbar(toolbar).setStatusBarDarkFont(false)
                .setStatusBarColor(android.R.color.white).setTransparent(true).build()
    }

    override fun getLayoutId(): Int = R.layout.activity_monitor_score

    /**
     * Several requests can be in flight, and each calls this; a loader that is already showing is
     * left alone rather than opened again.
     */
    override fun showLoading() {
        val dialog = DialogUtils.getLoadDialog()
        if (dialog != null && dialog.isShowing) return
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    /**
     * 初始化view
     */
    override fun initView() {
        presenter.attachView(this)

        // The cast is unchecked; a missing userID or score falls back to "0".
        intent?.let {
            it.extras?.let { data ->
                patientList = data.getSerializable("intentData") as MutableList<PatientListData>?
                userId = data.getString("userID") ?: "0"
                score = data.getString("score") ?: "0"
            }
        }

        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)

        simple_title.text = "评分详情"
        simple_title.setTextColor(ContextCompat.getColor(this, R.color.white))

        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so January (0) is shown as 1月.
        date.text = "${calendar.get(Calendar.YEAR)}年${calendar.get(Calendar.MONTH) + 1}月"
        date.setOnClickListener(this)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        //获取数据
        presenter.loadCharts(monitorsId, userId, recordType.toString(), nowDate, score)
    }

    override fun onClick(v: View?) {
        // Clicks that ClickFilter.isValid rejects are dropped before the id is checked.
        if (!ClickFilter.isValid(v)) return
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }

            com.yf.yyb.R.id.date -> {
                // Always asks with today's date, not the day currently shown in the header.
                presenter.loadCalendar(monitorsId, userId, recordType.toString(), nowDate)
            }
        }
    }

    /**
     * Turns each record date into its day of the month for the picker's marks; dates that fail to
     * parse are skipped. For example, records on the 5th and 18th give [5, 18].
     */
    override fun showCalendar(bean: PatientCalendarBean?) {
        //添加时间坐标
        val dateList = ArrayList<Int>()
        bean?.list?.let { list ->
            for (data in list) {
                CalendarUtils.parseDate(data.recordDate)?.let {
                    val calendar = Calendar.getInstance()
                    calendar.time = it
                    dateList.add(calendar.get(Calendar.DAY_OF_MONTH))
                }
            }
        }

        val dialog = SelectCalendarDialog(this, dateList.toIntArray(), object : SelectCalendarDialog.SelectCalenderListener {
            // loadCharts runs on every callback, month changes included; only a change within the
            // same month updates the label and closes the dialog. The month is used as given,
            // without the +1 used in initView.
            override fun onCalendarSelected(dialog: Dialog, calendar: CalendarDay, isDaySelected: Boolean, isMonthChanged: Boolean) {
                if (!isMonthChanged) {
                    date.text = "${calendar.year}年${calendar.month}月"

                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }

                //加在图表
                presenter.loadCharts(monitorsId, userId, recordType.toString(), CalendarUtils.formatTimeStamp(calendar.timeInMillis), score)
            }
        })
        dialog.show()
        //点击空白处退出
        dialog.setCanceledOnTouchOutside(true)
    }

    /**
     * An empty reply shows "未测量" with no unit. Otherwise the x values are dates and the y values
     * are parsed numbers, with an empty value drawn as 0.0; both are built in list order, so a
     * chart index is also a list index.
     */
    override fun showChart(bean: PatientListChartsBean?) {
        val list = bean?.list
        if (list.isNullOrEmpty()) {
            topScoreTxt.text = "未测量"
            topScoreUnit.text = ""
        } else {
            val xVal = ArrayList<String>()
            val yVal1 = ArrayList<Double>()
            for (data in list) {
                xVal.add(data.recordDate)
                yVal1.add(
                        if (TextUtils.isEmpty(data.recordData)) 0.0 else data.recordData.toDouble()
                )
            }

            //显示顶部数据
            showRecordData(list[list.size - 1])

            // A new listener is set on each load and captures this reply's list, so onScale always
            // indexes the data currently drawn.
            scrollChartView.setData(xVal, yVal1)
            scrollChartView.setOnScaleListener(object : ScrollChartView.OnScaleListener {
                override fun onScale(i: Int) {
                    if (selectedIndex == i) {
                        return
                    }
                    selectedIndex = i
                    val data = list[i]
                    showRecordData(data)
                }
            })

            // Set before scrolling because showRecordData has already run for the last point. If
            // the scroll reports that index, for example 6 of 7 points, onScale ignores it and
            // today's scores are not posted twice.
            selectedIndex = yVal1.size - 1
            //默认选中最新数据
            scrollChartView.scrollToIndex(yVal1.size - 1)
        }
    }
}
