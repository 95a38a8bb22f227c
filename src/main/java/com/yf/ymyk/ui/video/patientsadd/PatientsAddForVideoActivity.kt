/*
 * Collects a patient's name, sex and birth date and hands them back to the calling screen as an
 * activity result. The sex and date pickers are built on first use, kept in fields and reused on
 * later taps. Their callbacks write the chosen values into sexTxt and dateTxt, which the save
 * branch reads back as text. Every click goes through onClick, which dispatches by view id. A
 * touch landing outside the focused EditText hides the soft keyboard.
 */
package com.yf.ymyk.ui.video.patientsadd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout

import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.PatientsAddPersonInfo

import kotlinx.android.synthetic.main.activity_patients_add_for_video.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import unnamed.OptionsPickerView
import unnamed.TimePickerView
import unnamed.OptionsPickerBuilder
import unnamed.TimePickerBuilder
import unnamed.OnOptionsSelectChangeListener
import unnamed.OnTimeSelectChangeListener
import unnamed.ClickFilter
import unnamed.ToastUtils
import unnamed.CustomerServiceHelper

class PatientsAddForVideoActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Extra key under which the save branch puts the PatientsAddPersonInfo in the result
         * Intent; callers read the result with this same key.
         */
        val PATIENTS_INFO_KEY = "patientsInfo"

    }
    /**
     * Null until the first showSexPicker call, then reused, so the picker keeps its last selection
     * between taps.
     */
    private var optionsPicker: OptionsPickerView<String>? = null


    private fun showSexPicker() {
        if (optionsPicker == null) {
            val items = arrayOf("男", "女")
            optionsPicker = OptionsPickerBuilder(this@PatientsAddForVideoActivity
            ) { options1, options2, _, _ ->
                sexTxt.text = items[options1]
            }
                .setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {

                    override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {}
                }).setItemVisibleCount(5).build()
            optionsPicker?.setPicker(items.toList(), null, null)
            // Preselects the first item so the wheel opens on a defined position.
            optionsPicker?.setSelectOptions(0)
        }
        optionsPicker?.show()
    }

    private var timePicker: TimePickerView? = null

    /**
     * Builds a new formatter on each call; the output is a four-digit year, two-digit month and
     * two-digit day joined by hyphens, the text later saved as-is.
     */
    private fun formatDate(date: Date): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)
    }

    /**
     * The range arguments are used only on the first call, when the picker is built; later calls
     * just show the cached picker.
     */
    private fun showDatePicker(startDate: Calendar, endDate: Calendar) {
        if (timePicker == null) {
            //时间选择器
            timePicker =
                TimePickerBuilder(this@PatientsAddForVideoActivity) { date, _ ->
                    if (Date().before(date)) {
                        ToastUtils.show(
                            this@PatientsAddForVideoActivity,
                            "请选择正确的日期"
                        )
                        return@TimePickerBuilder
                    }
                    dateTxt.text = formatDate(date)
                }
                    .setTimeSelectChangeListener(object : OnTimeSelectChangeListener {
                        override fun onTimeSelectChanged(date: Date?) {}
                    }).setType(booleanArrayOf(true, true, true, false, false, false))
                    .isDialog(true)
                    .addOnCancelClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {}
                    })
                    .setItemVisibleCount(5)
                    .setLineSpacingMultiplier(2f)
                    .setDate(Calendar.getInstance())
                    .setRangDate(startDate, endDate)
                    .setOutSideCancelable(true)
                    .build()
            //// 修改布局效果
            val dialog = timePicker?.getDialog()
            if (dialog != null) {
                // Pins the picker content to the bottom at full width with no side margins, so it
                // looks like a bottom sheet inside the dialog.
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM
                )
                params.leftMargin = 0
                params.rightMargin = 0
                timePicker?.getDialogContainerLayout()?.layoutParams = params
                dialog.window?.apply {
                    setWindowAnimations(R.style.picker_view_slide_anim)
                    setGravity(Gravity.BOTTOM)
                    setDimAmount(0.3f)
                }
            }
        }
        timePicker?.show()
    }

    /**
     * Returns true only for a focused EditText and a touch strictly outside its window bounds.
     * Example: a view at (40,200), 300x50: a touch at (100,220) gives false and one at (100,300)
     * gives true. Edge points count as outside, and a null or non-EditText view gives false.
     */
    private fun isTouchOutsideEditText(view: View?, event: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            var top = location[1]
            val bottom = top + view.getHeight()
            val right = left + view.getWidth()
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard hides once per gesture, not on every move
        // event.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                (getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager).hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        // The event is always passed on, so hiding the keyboard never eats the touch.
        return super.dispatchTouchEvent(ev)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_patients_add_for_video
    }

    override fun initView() {
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        simple_title.text = "增加就诊人"
        simple_right_img.visibility = View.VISIBLE
        simple_right_img.setImageResource(R.mipmap.ic_custom_gray)
        simple_right_img.setOnClickListener(this)
        sexTxt.setOnClickListener(this)
        dateTxt.setOnClickListener(this)
        save.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Returns early when ClickFilter rejects the view, before any branch runs.
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.simple_right_img -> {
                CustomerServiceHelper.open(this@PatientsAddForVideoActivity)
            }
            R.id.sexTxt -> {
                showSexPicker()
            }
            R.id.dateTxt -> {
                val startDate: Calendar = Calendar.getInstance()
                val endDate: Calendar = Calendar.getInstance()
                // The range starts in 1900. The end keeps a fresh Calendar's own year, month and
                // day, so the latest selectable day is today.
                startDate.set(1900, 1, 1)
                endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH))
                showDatePicker(startDate, endDate)
            }
            R.id.save -> {

                // Checks name, sex and date in that order; the first blank one (after trim) shows
                // its toast and stops the save.
                val name = nameEdit.text.toString()
                if (TextUtils.isEmpty(name.trim())) {
                    ToastUtils.show(
                        this@PatientsAddForVideoActivity,
                        "请输入就诊人姓名"
                    )
                    return
                }
                val sex = sexTxt.text.toString()
                if (TextUtils.isEmpty(sex.trim())) {
                    ToastUtils.show(
                        this@PatientsAddForVideoActivity,
                        "请选择就诊人性别"
                    )
                    return
                }
                val date = dateTxt.text.toString()
                if (TextUtils.isEmpty(date.trim())) {
                    ToastUtils.show(
                        this@PatientsAddForVideoActivity,
                        "请选择就诊人出生日期"
                    )
                    return
                }
                // Stores trimmed values, and sex becomes an integer code: 1 for the first picker
                // item, 2 for anything else.
                val info = PatientsAddPersonInfo(
                    nameEdit.text.toString().trim(),
                    if (sexTxt.text.toString().trim() == "男") 1 else 2,
                    dateTxt.text.toString().trim()
                )
                // RESULT_OK plus the info extra is the only result this screen sets; leaving
                // through the back image finishes without setting one.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(PATIENTS_INFO_KEY, info)
                })
                finish()
            }
        }
    }

}
