package com.yf.ymyk.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.haibin.calendarview.CalendarView
import com.yf.ymyk.R
import unnamed.CalendarDate
import unnamed.bq0

/**
 * A month calendar in a dialog. Picking a day reports it through the listener; paging to another
 * month reports that month's selected day with the month-changed flag set. markedDays holds the
 * days of month that have records (kept for the caller; the picker itself accepts every day).
 */
class SelectCalendarDialog(
    context: Context,
    val markedDays: IntArray?,
    private val listener: SelectCalenderListener?
) : Dialog(context) {

    interface SelectCalenderListener {
        /** A day was selected; isMonthChanged is true when it came from paging, not a tap. */
        fun onCalendarSelected(dialog: Dialog, calendar: CalendarDate, isDaySelected: Boolean, isMonthChanged: Boolean) {}

        /** A day was picked (fromUser) or the dialog was cancelled (cancelled, with the shown day). */
        fun onCalendarPicked(dialog: Dialog, calendar: CalendarDate, fromUser: Boolean, cancelled: Boolean) {}
    }

    private lateinit var calendarView: CalendarView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_calendar)
        calendarView = findViewById(R.id.calendarView)
        val monthText = findViewById<TextView>(R.id.tv_calendar_month)
        showMonth(monthText, calendarView.selectedCalendar)
        calendarView.setOnCalendarSelectListener(object : CalendarView.vvl {
            override fun vvb(calendar: bq0) {
            }

            override fun vva(calendar: bq0, isClick: Boolean) {
                val day = CalendarDate(calendar.b(), calendar.vvr(), calendar.vvj())
                showMonth(monthText, day)
                listener?.onCalendarSelected(this@SelectCalendarDialog, day, isClick, !isClick)
                if (isClick) {
                    listener?.onCalendarPicked(this@SelectCalendarDialog, day, true, false)
                }
            }
        })
        findViewById<View>(R.id.iv_calendar_pre).setOnClickListener { calendarView.e(true) }
        findViewById<View>(R.id.iv_calendar_next).setOnClickListener { calendarView.c(true) }
        setOnCancelListener {
            listener?.onCalendarPicked(this, calendarView.selectedCalendar, false, true)
        }
    }

    private fun showMonth(text: TextView, day: CalendarDate) {
        text.text = "${day.year}年${day.month}月"
    }
}
