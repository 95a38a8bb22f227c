/*
 * Drives a step detail screen. It reads the monitor id, user id, type, a step count and a device
 * address from the intent, fills the static texts, and connects to that bracelet over BLE. Screen
 * data arrives through MonitorStepPresenter callbacks. Tapping the date loads calendar marks,
 * picking a day loads the chart, and each chart point shown uploads its steps and refreshes the
 * distance, calorie and average texts. Live bracelet steps update stepCount and stepDate, which
 * decide what later point uploads send. attachView must run before any presenter call, and the
 * bracelet is disconnected in onDestroy.
 */
package com.yf.ymyk.ui.monitor.step

import android.app.Dialog
import android.bluetooth.BluetoothProfile
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.caltenex.ble.CRPBleClient
import com.caltenex.ble.conn.CRPBleConnection
import com.caltenex.ble.conn.CRPBleDevice
import com.caltenex.ble.conn.bean.CRPStepInfo
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener
import com.caltenex.ble.conn.listener.CRPStepChangeListener
import com.cynovex.basemvp.widget.ScrollChartView
import com.yf.ymyk.App
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.PatientCalendarBean
import com.yf.ymyk.bean.PatientListChartsBean
import com.yf.ymyk.bean.PatientListChartsData
import com.yf.ymyk.bean.PatientStepBean
import com.yf.ymyk.widget.SelectCalendarDialog
import kotlinx.android.synthetic.main.activity_step.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.haibin.calendarview.Calendar as CalendarDay
import unnamed.CalendarUtils
import unnamed.ClickFilter
import unnamed.MonitorStepContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.DialogUtils

/**
 * 运动详情页面
 */
class MonitorStepActivity : BaseActivity(), MonitorStepContract.View, View.OnClickListener {
    // 图表当前选中的向量索引，用于跟踪用户在图表上选择的数据点
    private var selectedIndex = 0
    // 监测类型，默认为4
    private var type = 4
    // 监测ID，默认为"0"
    private var monitorsId = "0"
    // 用户ID，默认为"0"
    private var userId = "0"
    // 测量单位，例如步、次等
    private var unit = ""
    // 步数计数，默认为"0"，表示没有步数记录
    private var stepCount = "0"
    // 手环步数所属的日期，手环未上报时为空
    private var stepDate = ""
    // 获取当前日期的字符串表示，格式为"yyyy-MM-dd"
    private val mNowDate by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()) }
    // 监测步数的Presenter，用于处理数据更新和通信
    private val presenter by lazy { MonitorStepPresenter() }
    // 当前连接的BLE设备的地址
    private var address = "0"
    // BLE连接实例，用于管理BLE连接
    var bleConnection: CRPBleConnection? = null
    // BLE设备实例，代表连接的BLE设备
    var bleDevice: CRPBleDevice? = null
    // BLE客户端实例，CRPBleClient,用于发现和连接蓝牙设备
    var bleClient: CRPBleClient? = null

    /**
     * 获取布局ID
     * @return 活动的布局资源ID
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_step
    }

    override fun initStatusBar() {
        // Turns off the toolbar title and uses a white back color with a light status bar; the
        // visible heading comes from simple_title, set in initView.
        ToolbarUtils.with(this)
            .setToolbar(toolbar)
            .setTitleEnabled(false)
            .setBackColor(android.R.color.white)
            .setLightStatusBar(true)
            .commit()
    }

    /**
     * 初始化视图
     * 设置界面元素，获取从意图传递过来的数据，以及连接到BLE设备
     */
    override fun initView() {
        //绑定View
        presenter.attachView(this)

        // 从意图中获取类型信息
        val intent = intent
        // Extras are read only when the intent has them. Then a missing "type" yields 0 from
        // Bundle.getInt, not the field's default 4, while missing strings fall back to "0".
        intent?.extras?.let {
            type = it.getInt("type")
            monitorsId = it.getString("monitorsID") ?: "0"
            userId = it.getString("userID") ?: "0"
            stepCount = it.getString("step") ?: "0"
            address = it.getString("address") ?: "0"

        }

        // 设置界面标题和图标
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        simple_title.setTextColor(ContextCompat.getColor(this, R.color.white))
        simple_title.text = "运动详情"
        // unit is shown beside the score in showRecordDetail and cleared to empty when there is no
        // chart data.
        unit = "步"

        // 格式化提示文本
        val mStepString = getString(R.string.step_hint, "4000","7000","10000")
        // The span offsets below are fixed character positions in this formatted text, so editing
        // the step_hint resource or these three arguments shifts which characters turn
        // yellow_progress; each end must stay within the string's length or setSpan throws.
        val mSpannableString = SpannableString(mStepString)
        mSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.yellow_progress
                )
            ), 12, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        mSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.yellow_progress
                )
            ), 57, 61, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        mSpannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.yellow_progress
                )
            ), 70, 75, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        stepTopHint.text = mSpannableString
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1; this header is later replaced by the picked
        // day's year and month, or by a chart point's recordDate.
        date.text = cal.get(Calendar.YEAR).toString() + "年" + (cal.get(Calendar.MONTH) + 1) + "月"

        // 设置点击监听器
        date.setOnClickListener(this)

        // 连接到BLE设备
        bleClient = App.instance.bleClient
        // bleClient!! throws if App holds no client; when no device is found for the address, no
        // connection or listeners are set up and the screen works from server data only.
        bleDevice = bleClient!!.getBleDevice(address)
        if (bleDevice != null) {
            // The step listener is attached before the state listener, so it is already set when a
            // connected state triggers syncStep.
            bleConnection = bleDevice!!.connect()
            bleConnection!!.setStepChangeListener(stepChangeListener)
            setConnectionListener()
        }
    }

    /**
     * 点击事件处理
     * 根据点击的视图ID执行相应的操作
     * @param view 被点击的视图
     */
    override fun onClick(view: View?) {
        // Clicks rejected by ClickFilter are dropped before dispatch.
        if (!ClickFilter.isValidClick(view)) return
        when (view?.id) {
            // 点击事件处理
            R.id.simple_left_img -> {
                finish()
            }
            R.id.date -> {
                // Passes today's date (mNowDate) as the record date, not the month shown in the
                // header; the reply arrives in showCalendar.
                presenter.getCalendar(monitorsId, userId, type.toString(),mNowDate)
            }
        }
    }

    /**
     * 显示日历选择对话框
     * 根据传入的列表数据生成日历选择对话框并展示
     * @param it PatientCalendarBean对象，包含需要在日历中高亮显示的数据项
     */
    override fun showCalendar(it: PatientCalendarBean?) {
        // Holds day-of-month numbers only, so records on the 5th of two different months both add
        // 5 and mark the same day.
        val selectList = mutableListOf<Int>()
        if (it?.list?.isNotEmpty() == true) {
            // 遍历日历数据列表，提取日期信息
            for (model in it.list!!) {
                val parsedDate = CalendarUtils.parseDate(model.recordDate)
                // Records whose recordDate CalendarUtils.parseDate cannot read (null) are skipped.
                if (parsedDate != null) {
                    // 将日期转换为日历对象，获取日期数字添加到高亮列表
                    val calendar = Calendar.getInstance()
                    calendar.time = parsedDate
                    selectList.add(calendar.get(Calendar.DAY_OF_MONTH))
                }
            }

        }
        // The dialog is built even when the response or its list is empty; it then opens with no
        // highlighted days.
        val selectCalendarDialog = SelectCalendarDialog(
            this, selectList.toIntArray(),
            object : SelectCalendarDialog.SelectCalenderListener {
                // The chart request at the end runs for every callback, whether or not
                // isCancelCalender is set, with the picked day's timeInMillis turned into a date
                // string by CalendarUtils.
                override fun onCalendarSelected(
                    dialog: Dialog?,
                    calendar: CalendarDay?,
                    isAddCalender: Boolean,
                    isCancelCalender: Boolean
                ) {
                    // 如果没有取消日历选择，则更新界面显示的日期
                    if (!isCancelCalender) {
                        // The header takes year and month from the picked day; this branch runs
                        // only when the dialog reports no cancel.
                        date.text =
                            calendar!!.year.toString() + "年" + calendar.month + "月"
                        // 关闭日历对话框
                        if (dialog!!.isShowing) {
                            dialog.dismiss()
                        }
                    }
                    // 通过presenter获取选定日期的图表列表
                    presenter.getChartList(
                        monitorsId,
                        userId,
                        type.toString(),
                        CalendarUtils.timeStampToString(calendar!!.timeInMillis)
                    )
                }
            })
        // Outside-touch cancelling is turned on after show() is called.
        selectCalendarDialog.show()
        // 设置点击对话框外部是否取消对话框
        selectCalendarDialog.setCanceledOnTouchOutside(true)
    }

/**
 * 更新图表显示
 * @param data PatientListChartsBean：包含图表数据列表
 */
override fun showChart(data: PatientListChartsBean?) {
    // Only a non-empty list is drawn, which also keeps this[size - 1] below in range; a null or
    // empty list shows the not-measured text instead.
    if (data?.list?.isNotEmpty() == true) {
        data.list!!.run {
            // 初始化日期和数值的列表用于图表显示
            val dateList = arrayListOf<String>()
            val valueList = arrayListOf<Double>()

            // 遍历数据列表，填充图表的x和y轴
            forEach { model ->
                dateList.add(model.recordDate)
                // 根据不同的类型处理正确的数据点
                when (type) {
                    3 -> valueList.add(model.recordData.split("/")[0].toDouble())
                    else -> {
                        valueList.add(model.recordData.toDouble())
                    }
                }

            }

            // 显示最新的记录详情
            showRecordDetail(this[this.size - 1])

            // 使用日期和值列表初始化图表
            scrollChartView.setData(dateList,valueList)
            // 设置图表上的滚动监听器，以处理用户交互
            scrollChartView.setOnScaleListener(object :ScrollChartView.OnScaleListener{
                // index comes from ScrollChartView and is used directly on the list, so it must
                // follow the same order as the lists passed to setData.
                override fun onScale(index: Int) {
                    // 如果已选择当前索引，则不需要进一步操作
                    if (selectedIndex == index) {
                        // Repeated reports of the same index return here, so a point's detail and
                        // step upload run once per change.
                        return
                    }
                    // 更新所选索引并显示相应的记录详情
                    selectedIndex = index
                    val model = this@run[index]
                    showRecordDetail(model)
                }
            })

            // 默认选择最后一个索引，并滚动到图表的该点
            selectedIndex = valueList.size - 1
            // selectedIndex is set to the last index before scrolling, so if scrollToIndex reports
            // that index through onScale, the early return stops a second upload for the point
            // showRecordDetail already handled.
            scrollChartView.scrollToIndex(valueList.size - 1)
        }
    } else {
        // 如果没有数据，显示"未测量"消息
        topScoreTxt.text = "未测量"
        // unit is cleared with the score, and no upload happens because showRecordDetail is not
        // called.
        topScoreUnit.text = ""
    }

}

/**
 * 显示步数数据
 * @param bean PatientStepBean：步数数据对象，包含距离、卡路里、平均步数
 */
override fun showStepData(bean: PatientStepBean?) {
    // A null bean leaves the three texts unchanged; null fields inside it show "0".
    bean?.run {
        stepHint.text = this.distance ?: "0"
        calorieHint.text = this.calorie ?: "0"
        avgHint.text = this.avgSteps ?: "0"
    }
}

    /**
     * 显示顶部记录详情并提交步数
     * @param recordData PatientListChartsData
     */
    private fun showRecordDetail(recordData: PatientListChartsData) {
        // 更新界面上的日期和分数信息
        date.text = recordData.recordDate
        // date.text now holds the point's recordDate, replacing the year-month header.
        topScoreTxt.text = recordData.recordData
        topScoreUnit.text = unit
        // A point's day is submitted with the bracelet's stepCount only when the bracelet gave it
        // for that day; any other day is submitted with its own count, which then stays as stored.
        val steps = if (recordData.recordDate == stepDate) stepCount else recordData.recordData
        // Each call shows a loading dialog and ends in showStepData, once for the initial point
        // and once per new scroll index. For example, if the bracelet reported 5230 today, today's
        // point sends 5230 even when its stored value is 4800, while any other day sends its
        // stored figure.
        presenter.uploadSteps(monitorsId, userId, recordData.recordDate, steps)
    }

    /**
     * 显示错误消息
     * @param errorMsg String：错误消息
     */
    override fun showError(errorMsg: String) {
        // Used by every presenter failure path, both a nonzero errCode with a message and a thrown
        // error.
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * 回调：步数更新成功
     * @param it String：返回的回调文本
     */
    override fun onStepUploaded(it: String?) {
        // Shows the latest bracelet count whatever chart point is selected; the reply text is not
        // used.
        topScoreTxt.text = this.stepCount
    }

    // 手环通讯
    /**
     * 步数变化监听器，用于接收和处理CRP手环的步数变更通知
     * 当CRP手环中步数发生改变时，此监听器被触发
     */
    private val stepChangeListener = object : CRPStepChangeListener {
        // 步数变化回调
        override fun onStepChange(info: CRPStepInfo) {
            // mNowDate is computed on first access and then kept, so bracelet counts are tagged
            // with that day for the activity's lifetime.
            stepCount = info.steps.toString()
            stepDate = mNowDate
            // Sent with the type from the intent and without a loading dialog; success calls
            // onStepUploaded.
            presenter.uploadStepCount(monitorsId, type, info.steps.toString())
        }

        // 过往步数变化回调
        override fun onPastStepChange(dataLength: Int, info: CRPStepInfo) {
        }
    }

    /**
     * 设置BLE连接监听器，用于监听和处理BLE连接状态变化
     * 此方法主要是为了在BLE连接状态变化时进行相应的处理
     */
    private fun setConnectionListener() {
        // Replaces any earlier state listener on the same connection; connect is not called again
        // here.
        bleConnection!!.setConnectionStateListener(object : CRPBleConnectionStateListener {
            // For any state other than connected or connecting, a new listener object is
            // registered in place of this one, and nothing else happens.
            override fun onConnectionStateChange(connectionState: Int) {
                // 根据连接状态变化进行不同的处理
                when (connectionState) {
                    // syncStep is requested on every STATE_CONNECTED report.
                    BluetoothProfile.STATE_CONNECTED -> {
                        // 连接成功后，同步步数
                        bleConnection!!.syncStep()
                    }

                    BluetoothProfile.STATE_CONNECTING -> {
                        // 连接中的相应处理
                    }

                    else ->
                        // 其他状态下重新设置连接监听
                        setConnectionListener()
                }
            }
        })

    }

    override fun showLoading(){
        // Shows a new loading dialog only if none exists or the existing one is hidden, so
        // overlapping presenter requests don't stack dialogs; the first reply's hideLoading still
        // dismisses it.
        if (DialogUtils.getLoadDialog() == null || !(DialogUtils.getLoadDialog()?.isShowing!!)) {
            DialogUtils.showLoading(this, getString(R.string.on_loading), false)
        }
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun onDestroy() {
        // Runs only if initView found a device, and the disconnect happens before the base
        // onDestroy.
        bleDevice?.disconnect()
        super.onDestroy()
    }
}
