/*
 * Lets the user pick one of four days and one of 27 half-hour slots, and returns the choice to the
 * caller as the "endTime" result extra. initView seeds two string cursors from the current date,
 * builds the day and slot beans into lists, and hands those lists to two four-column grids. Click
 * handlers change the beans' select and enable flags in place and refresh the adapters. Confirming
 * reads the flags back to compose the result.
 */
package com.yf.ymyk.ui.nurse.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.yf.ymyk.R
import com.yf.ymyk.adapter.ServiceTimeAdapter
import com.yf.ymyk.adapter.ServiceTimeDayAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.ChooseServiceTimeBean

import kotlinx.android.synthetic.main.activity_choose_service_date.*

import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class ChooseServiceDateActivity : BaseActivity(), View.OnClickListener {
    private val timeList = mutableListOf<ChooseServiceTimeBean>()
    private val daysList = mutableListOf<ChooseServiceTimeBean>()
    /**
     * Both cursors hold "yyyy-MM-dd HH:mm:ss" strings and are advanced in place by the build
     * loops, so after building they point at the last day and last slot, not the first.
     */
    private var dateCursor: String? = null
    private var timeCursor: String? = null

    private val dayAdapter by lazy { ServiceTimeDayAdapter() }
    private val timeAdapter by lazy { ServiceTimeAdapter() }


    /**
     * The date cursor starts at 07:30 today and the time cursor at 07:30 tomorrow, the first listed
     * day, because each build step advances before emitting: days start tomorrow and slots start at
     * 08:00 of that day.
     */
    private fun initStartDates() {
        val currentDate = TimeUtils.currentDate()
        if (!TextUtils.isEmpty(currentDate)) {
            val split = currentDate.split(" ")
            timeCursor = addDays(split[0] + " 07:30:00", 1)
            dateCursor = split[0] + " 07:30:00"
        }
    }

    private fun setupRecyclerViews() {
        rv_day.run {
            layoutManager = GridLayoutManager(this@ChooseServiceDateActivity, 4)
            adapter = dayAdapter
        }
        dayAdapter.bindToRecyclerView(rv_day)
        // Selecting a day marks only the item whose name matches; names are distinct because each
        // day is one calendar day after the previous one.
        dayAdapter.setOnItemClickListener { _, _, position ->
            for (bean in daysList) {
                if (bean.name == daysList[position].name) {
                    bean.isSelect = true
                } else {
                    bean.isSelect = false
                }
            }
            // Every day after the first is at least two days away, so all slots are re-enabled and
            // cleared; picking the first day instead rebuilds the slots so the four-hour cutoff
            // applies again.
            if (position != 0){
                for (bean in timeList) {
                    bean.isEnable = true
                    bean.isSelect = false
                }
            }else{
                // This resets both cursors, and buildTimeSlots refills the same timeList object
                // given to timeAdapter, so any slot selection is cleared.
                initStartDates()
                buildTimeSlots()
            }

            dayAdapter.notifyDataSetChanged()
            timeAdapter.notifyDataSetChanged()
        }


        rv_time.run {
            layoutManager = GridLayoutManager(this@ChooseServiceDateActivity, 4)
            adapter = timeAdapter
        }
        timeAdapter.bindToRecyclerView(rv_time)

        timeAdapter.setOnItemClickListener { _, _, position ->
            for (bean in timeList) {
                // Clicking a disabled slot still clears every other slot, so it leaves no slot
                // selected.
                if (bean.name == timeList[position].name) {
                    if (bean.isEnable) {
                        bean.isSelect = true
                    }

                } else {
                    bean.isSelect = false
                }
            }

            timeAdapter.notifyDataSetChanged()
        }

        dayAdapter.setNewData(daysList)
        timeAdapter.setNewData(timeList)
    }

    private fun buildDaySlots() {
        daysList.clear()
        for (d in 0..3) {              // the next 4 days, starting tomorrow
            dateCursor = addDays(dateCursor!!, 1)
            val t = ChooseServiceTimeBean()
            t.name = dateCursor
            t.isEnable = true
            if (d == 0){
                t.isSelect = true
            }else{
                t.isSelect = false
            }
            daysList.add(t)
        }

    }
    private fun buildTimeSlots() {
        timeList.clear()
        for (i in 0..26) {           // 27 half-hour slots, 08:00 to 21:00
            // Advancing before use makes slot i equal to 07:30 + 30·(i+1) minutes, so i = 26 gives
            // 07:30 + 810 minutes = 21:00.
            timeCursor = addMinutes(timeCursor!!, 30)
            val t = ChooseServiceTimeBean()
            t.name = timeCursor
            t.isSelect = false

            // A slot is enabled only if it starts more than 4 hours from now (60*60*4*1000 =
            // 14,400,000 ms). The clock is compared with the slot on the first listed day
            // (tomorrow), where initStartDates put timeCursor.
            val runTime = TimeUtils.parseMillis(timeCursor, "yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis()+60*60*4*1000

            if (runTime) {

                t.isEnable = true

            }else{
                t.isEnable = false
            }
            timeList.add(t)
        }
    }

    /**
     * Parses and reformats with the same pattern in the default time zone; Calendar.add carries
     * into hours and days, so 23:30 plus 30 gives 00:00 of the next date.
     */
    private fun addMinutes(dateTime: String, minutes: Int): String {
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = sdf.parse(dateTime)
        if (date != null) {
            val cal = java.util.Calendar.getInstance()
            cal.time = date
            cal.add(java.util.Calendar.MINUTE, minutes)
            return sdf.format(cal.time)
        }
        return ""
    }
    /**
     * Calendar.add on DAY_OF_YEAR rolls into the next month or year as needed and keeps the time
     * of day.
     */
    private fun addDays(dateTime: String, days: Int): String {
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = sdf.parse(dateTime)
        if (date != null) {
            val cal = java.util.Calendar.getInstance()
            cal.time = date
            cal.add(java.util.Calendar.DAY_OF_YEAR, days)
            return sdf.format(cal.time)
        }
        return ""
    }


    override fun initView() {
        ToolbarUtils.setupToolbar(this, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = "服务时间"
        simple_left_img.setOnClickListener(this)
        tv_confirm_service_time.setOnClickListener(this)

        // setupRecyclerViews comes last so the adapters receive lists that are already filled.
        initStartDates()
        buildDaySlots()
        buildTimeSlots()
        setupRecyclerViews()
    }

    override fun onClick(v: View?) {
        var endTime:String?=null
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.tv_confirm_service_time -> {
                // The day click handler keeps exactly one day selected, so this keeps its date
                // part and drops the 07:30 time carried in the name.
                for (bean in daysList) {
                    if (bean.isSelect){
                        val name = bean.name
                        val split = name.split(" ")[0]
                        endTime = split
                    }
                }
                var isSelectTime = false
                // Only a slot that is both enabled and selected adds its time part after a space,
                // giving "date HH:mm:ss"; the slot click handler allows at most one.
                for (bean in timeList) {
                    if (bean.isEnable && bean.isSelect){
                        isSelectTime = true
                        val name = bean.name
                        val split = name.split(" ")[1]
                        endTime = endTime + " " + split
                    }
                }
                // Without a usable slot the activity stays open and a toast asks for a time, so no
                // result is set.
                if (isSelectTime){
                    val intent = Intent()
                    intent.putExtra("endTime", endTime)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }else{
                    ToastUtils.show(this, "请选择服务时间")
                }

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_service_date
    }

}
