/*
 * Shows one night's sleep report taken from the launching intent: a column chart of sleep stages,
 * then scores, times, heart rates and durations, each paired with a status badge. initView reads
 * the bean and hands it to bindSleepDetail, which first calls bindChart and fills the text views
 * only if the chart step did not bail out. The date label opens a calendar dialog whose
 * interceptor closes it on any date click. State shared between the steps is the bound bean, the
 * chart data and the growing column list.
 */
package com.yf.ymyk.ui.sleep

import android.app.Dialog
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.SleepDetailBean
import com.yf.ymyk.widget.SelectCalendarDialog

import java.util.Date

import kotlinx.android.synthetic.main.activity_sleep_detail.*

import lecho.lib.hellocharts.view.ColumnChartView

import unnamed.AgeFormatter
import unnamed.ClickFilter
import unnamed.SleepColumnValue
import unnamed.DurationFormatter
import unnamed.SleepChartData
import unnamed.SleepColumn
import unnamed.TimeUtils

class SleepDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Last bean passed to bindSleepDetail; it is also set from the intent before binding.
     */
    private var sleepDetail: SleepDetailBean? = null

    /**
     * Assigned only inside bindChart, so reading it before a bean with stages has been bound
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var chartData: SleepChartData
    /* 是否总是展示指示器 */
    private var markerVisible = false
    /* 是否总是展示数据 */
    private var valueVisible = false

    /**
     * Every stage entry adds one column here, and the finished list becomes the chart's data.
     */
    var columns = ArrayList<SleepColumn>()

    override fun getLayoutId() = R.layout.activity_sleep_detail

    /**
     * Binding happens before the title bar and date label are set up, so the views are filled from
     * the bean first.
     */
    override fun initView() {
        intent?.extras?.let {
            // A missing extra or a value of another serializable type that casts to null ends up
            // null here.
            sleepDetail = it.getSerializable("sleep_detail_bean") as SleepDetailBean?
            if (sleepDetail == null) {
                // This return sits in the inline let lambda, so it leaves initView itself: with
                // extras present but no bean, the title, back button and date label below are
                // never configured.
                return
            }
            bindSleepDetail(sleepDetail)
        }


        simple_title.text = "睡眠监测"
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)

        // The label shows when the screen was opened, formatted by AgeFormatter, followed by the
        // suffix " 生成".
        date.text = AgeFormatter.formatTimestamp(Date().time) + " 生成"
        date.setOnClickListener(this)
    }

    /**
     * Returns true when there is nothing to chart, which tells bindSleepDetail to skip all text
     * binding; false means the chart was attached.
     */
    private fun bindChart(bean: SleepDetailBean): Boolean {
        if (bean.getSleepStage() == null) {
            return true
        }
        // Each stage code becomes one column in list order, so a list of three codes gives three
        // bars left to right.
        for (sleepStage in bean.getSleepStage()) {
            var values: MutableList<SleepColumnValue> = ArrayList()

            // Codes "1" to "5" each pick a fixed column value and colour; any other string falls
            // through and the column is added with no values.
            when (sleepStage) {
                "1" -> {
                    values.add(SleepColumnValue(1000, Color.parseColor("#FF9CBB")))
                }
                "2" -> {
                    values.add(SleepColumnValue(600, Color.parseColor("#68CBF7")))
                }
                "3" -> {
                    values.add(SleepColumnValue(500, Color.parseColor("#877EFF")))
                }
                "4" -> {
                    values.add(SleepColumnValue(1100, Color.parseColor("#F8DF5A")))
                }
                "5" -> {
                    values.add(SleepColumnValue(1000, Color.parseColor("#FFC077")))
                }
            }
            // The column is created even when values is empty, so unknown codes still take up a
            // slot on the x axis.
            var column = SleepColumn(values)
            column.setMarkerVisible(markerVisible)
            column.setValueVisible(valueVisible)
            columns.add(column)
        }
        var data = SleepChartData(columns)
        chartData = data
        // Null axes leave the chart without x and y axes, showing only the bars.
        chartData.setAxisXBottom(null)
        chartData.setAxisYLeft(null)


        var chartView = findViewById<ColumnChartView>(R.id.chart_view)
        // Assigning the data to the view triggers its redraw with the new columns.
        chartView.columnChartData = chartData

        return false
    }

    /**
     * Null beans leave every view unchanged; otherwise the bean is stored and the chart is drawn
     * before any label.
     */
    private fun bindSleepDetail(bean: SleepDetailBean?) {
        if (bean != null) {
            sleepDetail = bean

            // A bean without a stage list stops here, so score, times and statuses stay at their
            // layout defaults.
            if (bindChart(bean)) {
                return
            }

            tv_score.setText(bean.getSleepqualityscore().toString() + "分")

            if (!TextUtils.isEmpty(bean.getAsleeptime())) {
                // The asleep time is a string parsed as a Long before formatting to hours and
                // minutes; non-numeric text throws NumberFormatException.
                tv_moon_time.setText(TimeUtils.format(bean.getAsleeptime()!!.toLong(), "HH:mm"))
            } else {
                // An empty or null value shows the literal "0" rather than a time.
                tv_moon_time.setText(0.toString())
            }

            if (!TextUtils.isEmpty(bean.getOutbedtime())) {
                tv_sun_time.setText(TimeUtils.format(bean.getOutbedtime()!!.toLong(), "HH:mm"))
            } else {
                tv_sun_time.setText(0.toString())
            }

            tv_highest_heart_rate.setText(bean.getHr_max().toString() + "次/分钟")
            tv_lowest_heart_rate.setText(bean.getHr_min().toString() + "次/分钟")
            tv_average_heart_rate.setText(bean.getHr_avg().toString() + "次/分钟")

            // Only the highest-rate badge uses else: any status other than 1 or 2, including 0 or
            // 3, shows the red low label.
            when (bean.getHr_max_status()) {
                1 -> {
                    tv_highest_heart_rate_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_green_bg))
                    tv_highest_heart_rate_state.setText("正常")
                    tv_highest_heart_rate_state.setTextColor(resources.getColor(R.color.color_58bd7b))
                }
                2 -> {
                    tv_highest_heart_rate_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_highest_heart_rate_state.setText("偏高")
                    tv_highest_heart_rate_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
                else -> {
                    tv_highest_heart_rate_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_highest_heart_rate_state.setText("偏低")
                    tv_highest_heart_rate_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
            }

            // Statuses outside 1 to 3 match no branch, so the badge keeps its layout appearance;
            // the average-rate badge below works the same way.
            when (bean.getHr_min_status()) {
                1 -> {
                    tv_lowest_heart_rate_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_green_bg))
                    tv_lowest_heart_rate_state.setText("正常")
                    tv_lowest_heart_rate_state.setTextColor(resources.getColor(R.color.color_58bd7b))
                }
                2 -> {
                    tv_lowest_heart_rate_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_lowest_heart_rate_state.setText("偏高")
                    tv_lowest_heart_rate_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
                3 -> {
                    tv_lowest_heart_rate_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_lowest_heart_rate_state.setText("偏低")
                    tv_lowest_heart_rate_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
            }
            when (bean.getHr_avg_status()) {
                1 -> {
                    tv_average_heart_rate_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_green_bg))
                    tv_average_heart_rate_state.setText("正常")
                    tv_average_heart_rate_state.setTextColor(resources.getColor(R.color.color_58bd7b))
                }
                2 -> {
                    tv_average_heart_rate_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_average_heart_rate_state.setText("偏高")
                    tv_average_heart_rate_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
                3 -> {
                    tv_average_heart_rate_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_average_heart_rate_state.setText("偏低")
                    tv_average_heart_rate_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
            }

            // Latency and light-sleep values go through DurationFormatter and are shown as its
            // string form, with no unit appended here.
            tv_sleep_duration.setText(DurationFormatter.format(bean.getSleepOnsetLatency()).toString())
            tv_shallow_sleep_duration.setText(DurationFormatter.format(bean.getLightDuration()).toString())
            tv_turn_over_amount.setText(bean.getMovCounts().toString() + "次")

            // Only statuses 1 and 2 are handled for the latency and for every later badge; other
            // values leave the badge untouched.
            when (bean.getSleepOnsetLatency_status()) {
                1 -> {
                    tv_sleep_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_green_bg))
                    tv_sleep_state.setText("正常")
                    tv_sleep_state.setTextColor(resources.getColor(R.color.color_58bd7b))
                }
                2 -> {
                    tv_sleep_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_sleep_state.setText("过长")
                    tv_sleep_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
            }
            when (bean.getLightDuration_status()) {
                1 -> {
                    tv_shallow_sleep_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_green_bg))
                    tv_shallow_sleep_state.setText("充足")
                    tv_shallow_sleep_state.setTextColor(resources.getColor(R.color.color_58bd7b))
                }
                2 -> {
                    tv_shallow_sleep_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_shallow_sleep_state.setText("不足")
                    tv_shallow_sleep_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
            }

            when (bean.getMovCounts_status()) {
                1 -> {
                    tv_turn_over_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_green_bg))
                    tv_turn_over_state.setText("正常")
                    tv_turn_over_state.setTextColor(resources.getColor(R.color.color_58bd7b))
                }
                2 -> {
                    tv_turn_over_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_turn_over_state.setText("过多")
                    tv_turn_over_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
            }

            // Like tv_moon_time above, an empty or null asleep time shows "0" instead of parsing.
            if (!TextUtils.isEmpty(bean.getAsleeptime())) {
                tv_start_sleep_time.setText(TimeUtils.format(bean.getAsleeptime()!!.toLong(), "HH:mm"))
            } else {
                tv_start_sleep_time.setText(0.toString())
            }
            // The deep-sleep and sober durations are formatted the same way as the light-sleep
            // duration above.
            tv_depth_sleep_duration.setText(DurationFormatter.format(bean.getDeepDuration()).toString())
            tv_dream_duration.setText(DurationFormatter.format(bean.getSoberDuration()).toString())

            // The start-time badge uses the asleep-time status, so it pairs with the time shown on
            // the line above.
            when (bean.getAsleeptime_status()) {
                1 -> {
                    tv_start_sleep_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_green_bg))
                    tv_start_sleep_state.setText("正常")
                    tv_start_sleep_state.setTextColor(resources.getColor(R.color.color_58bd7b))
                }
                2 -> {
                    tv_start_sleep_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_start_sleep_state.setText("过晚")
                    tv_start_sleep_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
            }

            when (bean.getDeepDuration_status()) {
                1 -> {
                    tv_depth_sleep_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_green_bg))
                    tv_depth_sleep_state.setText("充足")
                    tv_depth_sleep_state.setTextColor(resources.getColor(R.color.color_58bd7b))
                }
                2 -> {
                    tv_depth_sleep_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_depth_sleep_state.setText("不足")
                    tv_depth_sleep_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
            }

            when (bean.getSoberDuration_status()) {
                1 -> {
                    tv_dream_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_green_bg))
                    tv_dream_state.setText("正常")
                    tv_dream_state.setTextColor(resources.getColor(R.color.color_58bd7b))
                }
                2 -> {
                    tv_dream_state.setBackground(resources.getDrawable(R.drawable.shape_sleep_red_bg))
                    tv_dream_state.setText("过多")
                    tv_dream_state.setTextColor(resources.getColor(R.color.color_ef3851))
                }
            }
        }
    }

    /**
     * Only two ids are handled; clicks from any other view do nothing.
     */
    override fun onClick(v: View?) {
        // Clicks that ClickFilter rejects are dropped before the id is read.
        if (!ClickFilter.accept(v)) {
            return
        }
        // A null view gives a null id, which matches neither branch.
        val id = v?.id
        when (id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.date -> showCalendarDialog()
        }

    }

    /**
     * Builds the picker, shows it, then wires the interceptor on its CalendarView so date clicks
     * close the dialog.
     */
    private fun showCalendarDialog() {
        val dialog = SelectCalendarDialog(this, null, object : SelectCalendarDialog.SelectCalenderListener {
            override fun onCalendarPicked(dialog: Dialog, calendar: Calendar, fromUser: Boolean, cancelled: Boolean) {
                // A cancelled pick leaves both the label and the dialog as they are.
                if (!cancelled) {
                    // The month number is joined as is, so a single-digit month appears without a
                    // leading zero.
                    date.text = calendar.year.toString() + "年" + calendar.month.toString() + "月"
                    // The check avoids dismissing a dialog that is already closed.
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
        })
        dialog.show()
        // Tapping outside the dialog also closes it.
        dialog.setCanceledOnTouchOutside(true)

        // The CalendarView comes from the dialog's own content.
        var calendarView = dialog.findViewById<CalendarView>(com.yf.yyb.R.id.calendarView)
        calendarView.setOnCalendarInterceptListener(
                CalendarInterceptListener(
                        dialog
                )
        )
    }

    /**
     * Holds the dialog so a date click can close it.
     */
    class CalendarInterceptListener(private val dialog: SelectCalendarDialog) : CalendarView.OnCalendarInterceptListener {

        // Every date is intercepted; clicking one just closes the dialog
        override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {
            dialog.dismiss()
        }


        /**
         * Returning true for every date marks each one intercepted, which sends clicks to
         * onCalendarInterceptClick above instead of normal selection.
         */
        override fun onCalendarIntercept(calendar: Calendar): Boolean {
            return true
        }
    }
}
