/*
 * Shows one user's measurement record details: average SpO2, pulse rate and PI values with their
 * states, a max/min bar chart for each, and a two-line SpO2/PR chart. initView attaches the
 * presenter, reads the user id and registers the calendar listener. Picking a day requests its
 * time slots through the presenter. onTimeListLoaded takes the first slot and requests that slot's
 * detail, and showRecordDetail fills the views and rebuilds the charts. The previous/next buttons
 * step through timeList by matching the stored startTime. userId, startTime, endTime, timeList,
 * the entry lists and firstLoad are shared state that these callbacks read and overwrite in that
 * order.
 */
package com.yf.ymyk.ui.recovery

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.haibin.calendarview.CalendarView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.RecordDetailAllDataBean
import com.yf.ymyk.bean.RecordDetailTimeBean
import com.yf.ymyk.ui.recovery.model.MyDetailMarkerView
import com.yf.ymyk.ui.recovery.presenter.MeasureRecordDetailPresenter

import java.util.Date

import unnamed.CalendarUtils
import unnamed.ChartConfig
import unnamed.DialogUtils
import unnamed.MeasureRecordDetailPlanContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import com.github.mikephil.charting.components.XAxis
import com.haibin.calendarview.Calendar
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.components.Legend

@Suppress("IMPLICIT_CAST_TO_ANY", "NAME_SHADOWING", "UNREACHABLE_CODE", "SENSELESS_COMPARISON")
class MeasureRecordDetailActivity : BaseActivity(), MeasureRecordDetailPlanContract.View,
    View.OnClickListener {
 /**
  * Sent with every presenter request; it stays "0" unless the launching intent carries a "user_id"
  * extra.
  */
 var userId = "0"

 /**
  * Bounds of the slot currently shown; both return to "0" whenever a new time list arrives, and
  * startTime is the key that tv_last/tv_next look up in timeList.
  */
 var startTime = "0"
 var endTime = "0"
    /**
     * Formatted by CalendarUtils.timeStamp2String from the picked day's millis; it is only sent on
     * selections after the first one.
     */
    var selectedDate = ""
    /**
     * Caps the SpO2 chart's visible x span; since x is the sample index, this means at most 30
     * samples are shown at once.
     */
    val visibleXRange = 30

    /**
     * Rebuilt in showRecordDetail with x = sample index and y = recordData, then wrapped into line
     * data sets by setupLineData.
     */
    var spo2Entries = mutableListOf<Entry>()
    var prEntries = mutableListOf<Entry>()
    override fun getLayoutId(): Int {
        return R.layout.activity_measure_record_detail
    }

    /**
     * Created on first access, which is the attachView call in initView, so it exists before any
     * request is made.
     */
    private val presenter by lazy {
        MeasureRecordDetailPresenter()
    }

    /**
     * Time slots for the selected day, kept in the order the presenter delivered them; prev/next
     * navigation moves by index within this list.
     */
    val timeList = mutableListOf<RecordDetailTimeBean.ListBean>()

   /**
    * Hides the description, both Y axes, the X axis and the legend, and turns off scaling, so only
    * the bars and their value labels remain. Value labels are drawn while the entry count stays
    * under axisMaxY; with two bars and 10 passed, they show. It runs on every detail load, so the
    * 1000 ms Y animation replays each time.
    */
   private fun setupBarChart(barChart: BarChart, axisMaxY: Int) {
        val description = barChart.description
        description.setEnabled(false)
        barChart.setMaxVisibleValueCount(axisMaxY)
        barChart.setPinchZoom(false)
        barChart.isHighlightFullBarEnabled = false
        barChart.setDrawBarShadow(false)
        barChart.setDrawBorders(false)
        barChart.setDrawGridBackground(false)
        barChart.isDoubleTapToZoomEnabled = true
        barChart.setScaleEnabled(false)


        // 设置图x坐标属性
        val xAxis = barChart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setEnabled(false)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLabels(false)

        // 设置图Y坐标属性
        val axisLeft = barChart.axisLeft
        axisLeft.setDrawGridLines(false)
        axisLeft.setEnabled(false)


        val yAxis = barChart.axisRight
        yAxis.setDrawGridLines(false)
        yAxis.setEnabled(false)
        barChart.animateY(1000)

        val legend = barChart.legend
        legend.setEnabled(false)
    }

    /**
     * Reconfigures the SpO2/PR line chart each time details arrive. It calls setupLineData partway
     * through, and that call disables touch again after the setTouchEnabled(true) above. For the
     * axis text colours set twice below, the later call decides the final colour.
     */
    private fun setupSpo2Chart() {
        findViewById<LineChart>(R.id.chart_spo2).description.setEnabled(false)
        findViewById<LineChart>(R.id.chart_spo2).setTouchEnabled(true)
        findViewById<LineChart>(R.id.chart_spo2).setDragDecelerationFrictionCoef(0.9f)
        findViewById<LineChart>(R.id.chart_spo2).description.setEnabled(false)
        findViewById<LineChart>(R.id.chart_spo2).legend.setEnabled(false)
        findViewById<LineChart>(R.id.chart_spo2).setDragEnabled(false)
        findViewById<LineChart>(R.id.chart_spo2).setScaleEnabled(false)
        findViewById<LineChart>(R.id.chart_spo2).isScaleYEnabled = false
        findViewById<LineChart>(R.id.chart_spo2).setDrawGridBackground(true)
        findViewById<LineChart>(R.id.chart_spo2).isHighlightPerDragEnabled = true
        findViewById<LineChart>(R.id.chart_spo2).setPinchZoom(false)
        findViewById<LineChart>(R.id.chart_spo2).setBackgroundColor(ContextCompat.getColor(this, R.color.color_transparent))
        findViewById<LineChart>(R.id.chart_spo2).setGridBackgroundColor(ContextCompat.getColor(this, R.color.color_transparent)) // 网格背景
        findViewById<LineChart>(R.id.chart_spo2).isScaleXEnabled = false // 不允许缩放
        // X values are sample indices, so a granularity of 100 keeps labels at least 100 samples
        // apart; with 450 samples there are at most about five labels, even though 10 are
        // requested.
        findViewById<LineChart>(R.id.chart_spo2).xAxis.setLabelCount(10)
        findViewById<LineChart>(R.id.chart_spo2).xAxis.setGranularity(100f)

        // The data must be set here, before setVisibleXRangeMaximum at the end, because the
        // visible range is computed against the loaded x range.
        setupLineData()


        val l =  findViewById<LineChart>(R.id.chart_spo2).legend//获取旁注对象
        // 颜色块的形状
        l.setForm(Legend.LegendForm.LINE)
        // 图例标签文本的大小
        l.setTextSize(11f)
        // 图例标签文本的颜色
        l.setTextColor(ContextCompat.getColor(this, R.color.color_333))
        // 图例的垂直位置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        // 整个图例的水平位置
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        // 设置左右排列
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        // 绘制到内容里面
        l.setDrawInside(false)



       val xAxis = findViewById<LineChart>(R.id.chart_spo2).xAxis //拿到下方x轴对象
        xAxis.setTextSize(11f)     // 文字大小
        // 设置 X轴文字的颜色
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.color_333))
// 设置 X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
// 设置是否绘制网格
        xAxis.setDrawGridLines(true)
// 设置 网格线条的颜色
        xAxis.setGridColor(ContextCompat.getColor(this, R.color.color_bg))
// 设置 网格线条的宽度
        xAxis.setGridLineWidth(ChartConfig.dp2px(0.25f))
// 设置 轴线的颜色
        xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.color_bg))
// 设置 轴线的宽度
        xAxis.setAxisLineWidth(ChartConfig.dp2px(0.25f))
// 设置 轴线的虚线样式
        xAxis.setGridDashedLine(ChartConfig.dashEffect())

        // This runs after setGridDashedLine, so its 20-on/5-off dash pattern replaces the effect
        // from ChartConfig.dashEffect().
        xAxis.enableGridDashedLine(20f, 5f, 0f)


        // 设置标签文本颜色
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.color_666))

        // 左侧Y轴
        val yAxis: YAxis = findViewById<LineChart>(R.id.chart_spo2).getAxisLeft()
        yAxis.setTextColor(ColorTemplate.getHoloBlue())
        // Fixed range from ChartConfig, so the SpO2 set (bound to the left axis) is not
        // auto-scaled to each load's values.
        yAxis.setAxisMaximum(ChartConfig.spo2AxisMaximum())
        yAxis.setAxisMinimum(ChartConfig.spo2AxisMinimum())
        yAxis.setDrawGridLines(true)
        yAxis.setDrawAxisLine(true)   // 是否绘制轴线
        yAxis.setGridColor(ContextCompat.getColor(this, R.color.color_bg))
// 设置 网格线条的宽度
        yAxis.setGridLineWidth(ChartConfig.dp2px(0.25f))
// 设置 轴线的颜色
        yAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.color_bg))
// 设置 轴线的宽度
        yAxis.setAxisLineWidth(ChartConfig.dp2px(0.25f))
// 设置 轴线的虚线样式
        yAxis.setGridDashedLine(ChartConfig.dashEffect())
        yAxis.enableGridDashedLine(20f, 5f, 0f)
        // Overrides the holo blue set at the start of this block.
        yAxis.setTextColor(ContextCompat.getColor(this, R.color.color_666))

        // 右侧Y轴
        val rightAxis: YAxis = findViewById<LineChart>(R.id.chart_spo2).getAxisRight()
        rightAxis.setTextColor(Color.RED)
        // The PR set is bound to the right axis, so its own fixed range is independent of the SpO2
        // range.
        rightAxis.setAxisMaximum(ChartConfig.prAxisMaximum())
        rightAxis.setAxisMinimum(ChartConfig.prAxisMinimum())
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.setDrawAxisLine(false)
// 设置 网格线条的颜色
        rightAxis.setGridColor(ContextCompat.getColor(this, R.color.color_bg))
// 设置 网格线条的宽度
        rightAxis.setGridLineWidth(ChartConfig.dp2px(0.25f))
// 设置 轴线的颜色
        rightAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.color_bg))
// 设置 轴线的宽度
        rightAxis.setAxisLineWidth(ChartConfig.dp2px(0.25f))
        rightAxis.enableGridDashedLine(20f, 5f, 0f)
        // Replaces the red set at the start of this block.
        rightAxis.setTextColor(ContextCompat.getColor(this, R.color.color_666))


        val mv = MyDetailMarkerView(this, R.layout.layout_marker_view, R.drawable.shape_green_round)
        mv.setChartView(findViewById<LineChart>(R.id.chart_spo2)) // 关键：将 chartView 设置为当前图表
        // Draws the marker 100 px below the point it belongs to.
        mv.setOffset(0f, 100f)
        findViewById<LineChart>(R.id.chart_spo2).marker = mv


        findViewById<LineChart>(R.id.chart_spo2).setVisibleXRangeMaximum(visibleXRange.toFloat()) // 只显示30个点


    }

    /**
     * Builds two line sets over the shared entry lists: SpO2 on the left axis and PR on the right.
     * Circles and values are hidden, so only the lines are drawn. It returns early when the layout
     * has no chart_spo2 view.
     */
    private fun setupLineData() {
        if (findViewById<LineChart>(R.id.chart_spo2) == null) return
        findViewById<LineChart>(R.id.chart_spo2).setTouchEnabled(false)
        findViewById<LineChart>(R.id.chart_spo2).setScaleEnabled(false)
        // Touch and the view itself are turned off here, so the chart is display-only after every
        // load.
        findViewById<LineChart>(R.id.chart_spo2).isEnabled = false
        val set1 = LineDataSet(this.spo2Entries, "SpO2")
        set1.setAxisDependency(YAxis.AxisDependency.LEFT)
        set1.setColor(ContextCompat.getColor(this, R.color.color_spo2_line))
        set1.setValueTextColor(ContextCompat.getColor(this, R.color.color_666))
        set1.setCircleColor(ContextCompat.getColor(this, R.color.color_transparent)) // 点颜色
        set1.setLineWidth(2f)
        set1.setCircleRadius(3f)
        set1.setFillAlpha(65)
        set1.setDrawValues(false)
        set1.setFillColor(ColorTemplate.getHoloBlue())
        set1.setDrawIcons(true)
        set1.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimaryGreen)) // 点击高亮颜色
        set1.setDrawCircles(false)

        val set2 = LineDataSet(this.prEntries, "PR")
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT)
        set2.setValueTextColor(ContextCompat.getColor(this, R.color.color_666))
        set2.setColor(ContextCompat.getColor(this, R.color.color_pr_line))
        set2.setCircleColor(ContextCompat.getColor(this, R.color.color_transparent)) // 点颜色
        set2.setLineWidth(2f)
        set2.setCircleRadius(3f)
        set2.setFillAlpha(65)
        set2.setFillColor(ContextCompat.getColor(this, R.color.color_pr_line))
        set2.setDrawValues(false)
        set2.setDrawIcons(true)
        set2.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimaryGreen)) // 点击高亮颜色
        set2.setDrawCircles(false)

        val spo2Data = LineData(set1, set2)
        spo2Data.setValueTextColor(ContextCompat.getColor(this, R.color.color_333))
        spo2Data.setValueTextSize(9f)

// 显示在图表上
        findViewById<LineChart>(R.id.chart_spo2).data = spo2Data
        findViewById<LineChart>(R.id.chart_spo2).invalidate()
    }


    /**
     * @param barView               BarChart
     * @param yVals1                 x轴的数据
     * @param list             每个柱状体的颜色
     */
   fun setBarData(barView: BarChart, yVals1: List<BarEntry>, list: List<Int>) {
        // On first use it creates one BarDataSet from the entries. On later calls it swaps the
        // values and colours inside the existing first set and notifies both data and chart so the
        // change is redrawn. Colours are applied by entry index, so entry 0 (max) takes list[0]
        // and entry 1 (min) takes list[1].
        if (barView.data != null && (barView.data as ChartData<*>).getDataSetCount() > 0) {
            val set1 = barView.data.getDataSetByIndex(0) as BarDataSet
            set1.setValues(yVals1)
            set1.setColors(list)
            set1.setDrawValues(true)
            barView.data.notifyDataChanged()
            barView.notifyDataSetChanged()
            barView.invalidate()
        } else {
            val set1 = BarDataSet(yVals1, "日期设置")
            set1.setColors(list)
            set1.setDrawValues(true)
            val dataSets1 = java.util.ArrayList<IBarDataSet>()
            dataSets1.add(set1)
            val data = BarData(dataSets1)
            barView.data = (data)
            // Sets each bar's x span to fit whole bars; it is only applied when the data is first
            // created.
            barView.setFitBars(true)
            barView.invalidate()
        }
    }


    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun showLoading() {
        DialogUtils.showLoadingDialog(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoadingDialog(this)
    }
    override fun initView() {
        ToolbarUtils.setTitleBar(this, findViewById<Toolbar>(R.id.toolbar))
        // Attached before the calendar listener can fire a request, so presenter callbacks have a
        // view to reach.
        presenter.attachView(this)
        // Without extras, userId stays at its default "0".
        if (intent?.extras != null) {
            userId = intent.getStringExtra("user_id") ?: "0"
        }

        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_title).text = resources.getString(R.string.see_detail)
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_last).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        findViewById<ImageView>(R.id.perPage).setOnClickListener(this)
        findViewById<ImageView>(R.id.nextPage).setOnClickListener(this)




        // Registered before scrollToCalendar below, so any selection produced by moving to today
        // is handled here.
        findViewById<CalendarView>(R.id.calendarView1).setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar, z: Boolean) {
                // Days after now are rejected before anything changes; the header and the request
                // stay as they were.
                if (calendar.getTimeInMillis() > Date().time) {
                    ToastUtils.showToast(this@MeasureRecordDetailActivity, "所选时间不能大于今天")
                    return
                }
                // Header reads year + "年" + month + "月" with no zero padding (year Y, month 5
                // gives "Y年5月"). nextPage compares against this exact string to stop at the
                // current month.
                findViewById<TextView>(R.id.dateTxt1).text = calendar.getYear().toString() + "年" + calendar.getMonth().toString()+"月"

                selectedDate = CalendarUtils.timeStamp2String(calendar.getTimeInMillis())

                // 首次选择时按 "0" 请求时间列表
                if (firstLoad) {
                    // The first selection always sends "0" as the date rather than selectedDate;
                    // every later selection sends the formatted date.
                    presenter.getRecordTimeList("0",userId)
                    firstLoad = false
                } else {
                    presenter.getRecordTimeList(selectedDate,userId)
                }
            }
        })

        findViewById<CalendarView>(R.id.calendarView1).scrollToCalendar(
            findViewById<CalendarView>(R.id.calendarView1).curYear,
            findViewById<CalendarView>(R.id.calendarView1).curMonth,
            findViewById<CalendarView>(R.id.calendarView1).curDay
        )
    }


    /**
     * Receives the list of record time slots for the selected date. If the list is null or empty,
     * the slot list is cleared and startTime and endTime are reset to "0". The detail request is
     * still sent, with the first slot, or "0"/"0" when no slot has loaded.
     */
    override fun onTimeListLoaded(bean: RecordDetailTimeBean?) {
        // Previous slot state is cleared up front, so an empty or null response leaves no stale
        // startTime for tv_last/tv_next to match.
        timeList.clear()
        startTime = "0"
        endTime = "0"
        findViewById<TextView>(R.id.tv_date).text = ""
        if (bean != null) {
            if(bean.getList() != null){
                if(bean.getList().size>0){
                    timeList.clear()
                    timeList.addAll(bean.getList())
                    startTime = timeList[0].getStartTime()
                    endTime = timeList[0].getEndTime()
                    // Shows the full startTime and only the second space-separated part of
                    // endTime; start "A B" and end "C D" display as "A B - D". It expects endTime
                    // to have that second part.
                    findViewById<TextView>(R.id.tv_date).text =
                        startTime+ " - "+ (endTime.split(" ")[1])
                }
            }
        }

        // Sent whether or not a slot loaded; with no slots the request goes out as "0"/"0".
        presenter.getRecordDetail(startTime,endTime,userId)
    }


    private var firstLoad =true



    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
           R.id.tv_last -> {
               // Finds the first slot whose startTime equals the current one and moves to the slot
               // before it; for three slots with startTime matching index 2, index 1 becomes
               // current. At index 0, or with no match, nothing happens.
               for (i in timeList.indices) {
                   if(i != 0 && timeList[i].getStartTime() == startTime){
                       startTime = timeList[i - 1].getStartTime()
                       endTime = timeList[i - 1].getEndTime()
                       findViewById<TextView>(R.id.tv_date).text =
                           startTime+ " - "+ (endTime.split(" ")[1])
                       presenter.getRecordDetail(startTime,endTime,userId)
                       return
                   }
               }
           }
            R.id.tv_next -> {
                for (i in timeList.indices) {
                    // Mirror of tv_last: it moves to index i + 1 unless the match is the last
                    // slot, and it does nothing when no slot matches.
                    if(i != timeList.size-1 && timeList[i].getStartTime() == startTime){
                        startTime = timeList[i + 1].getStartTime()
                        endTime = timeList[i + 1].getEndTime()
                        findViewById<TextView>(R.id.tv_date).text =
                            startTime+ " - "+ (endTime.split(" ")[1])
                        presenter.getRecordDetail(startTime,endTime,userId)
                        return
                    }
                }

            }
            R.id.perPage-> {
                // Only moves the calendar a month back; the data changes only when a day is
                // selected.
                findViewById<CalendarView>(R.id.calendarView1).scrollToPre(true)
            }
            R.id.nextPage-> {
                val et = findViewById<TextView>(R.id.dateTxt1).text.toString()
                // Blocks paging when the header already shows the calendar's current year and
                // month, the same "年/月" string format built in onCalendarSelect.
                if (et == (findViewById<CalendarView>(R.id.calendarView1).curYear.toString()+"年"+findViewById<CalendarView>(R.id.calendarView1).curMonth+"月")){
                    ToastUtils.showToast(this, "所选时间不能大于今天")
                    return
                }
                findViewById<CalendarView>(R.id.calendarView1).scrollToNext(true)
            }
        }

    }



    /**
     * A null bean changes nothing, so the charts keep their previous contents. Otherwise it fills
     * the average and state texts, then rebuilds the three bar charts and the two line series and
     * redraws the line chart.
     */
    override fun showRecordDetail(bean: RecordDetailAllDataBean?) {
        if (bean != null) {
            findViewById<TextView>(R.id.tv_spo).text = bean.getAvgcord().toString()
            findViewById<TextView>(R.id.tv_pr).text = bean.getAvghrcord().toString()
            findViewById<TextView>(R.id.tv_pi).text = bean.getAvgpicord().toString()
            findViewById<TextView>(R.id.tv_spo_state).text = bean.getSop2state().toString()
            findViewById<TextView>(R.id.tv_pr_state).text = bean.getHrstate().toString()
            findViewById<TextView>(R.id.tv_pi_state).text = bean.getPistate().toString()


            run {
                val yVals = ArrayList<BarEntry?>()
                // Each bar chart holds two bars: the maximum at x = 0 and the minimum at x = 1.
                yVals.add(BarEntry(0f, bean.getMaxcord().toFloat()))
                yVals.add(BarEntry(1f, bean.getMincord().toFloat()))
                setupBarChart(findViewById(R.id.bar_view_1), 10)
                // requireNoNulls narrows the list to non-null BarEntry; every element added above
                // is non-null.
                setBarData(findViewById(R.id.bar_view_1), yVals.requireNoNulls(), mutableListOf<Int>(
                    ContextCompat.getColor(this,  R.color.color_4471fa), ContextCompat.getColor(this,  R.color.color_72b9ff)))
            }
            run {
                val yVals = ArrayList<BarEntry?>()
                yVals.add(BarEntry(0f, bean.getHrmaxcord().toFloat()))
                yVals.add(BarEntry(1f, bean.getHrmincord().toFloat()))
                setupBarChart(findViewById<BarChart>(R.id.bar_view_2), 10)
                setBarData(findViewById<BarChart>(R.id.bar_view_2), yVals.requireNoNulls(), mutableListOf<Int>(
                    ContextCompat.getColor(this,  R.color.color_4ad194),
                    ContextCompat.getColor(this, R.color.color_6be2c4)
                ))
            }

            run {
                val yVals = ArrayList<BarEntry?>()
                yVals.add(BarEntry(0f, bean.getPimaxcord().toFloat()))
                yVals.add(BarEntry(1f, bean.getPimincord().toFloat()))
                setupBarChart(findViewById<BarChart>(R.id.bar_view_3), 10)
                setBarData(findViewById<BarChart>(R.id.bar_view_3), yVals.requireNoNulls(), mutableListOf<Int>(
                    ContextCompat.getColor(this,  R.color.color_7142f0),  ContextCompat.getColor(this,  R.color.color_938bf8)))
            }
            // Both lists are emptied before refilling, so a shorter response does not keep samples
            // from the previous slot.
            spo2Entries.clear()
            prEntries.clear()
            for(i in 0 until bean.getSpo2List().size){
                // X is the sample's position in the list, not its timestamp; the third SpO2 sample
                // sits at x = 2.
                spo2Entries.add(Entry(i.toFloat(), bean.getSpo2List()[i].getRecordData().toFloat()))
            }

            for(i in 0 until bean.getHrList().size){
                prEntries.add(Entry(i.toFloat(), bean.getHrList()[i].getRecordData().toFloat()))
            }

            // Runs after both lists are refilled, because setupLineData builds the line sets from
            // them.
            setupSpo2Chart()
        }
    }

}
