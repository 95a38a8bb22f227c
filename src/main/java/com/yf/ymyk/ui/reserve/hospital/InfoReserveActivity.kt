/*
 * Collects a patient's name, ID card number, phone and verification code for a hospital
 * reservation, then hands them to InfoReservePresenter, which reports back through the
 * InfoReserveContract.View callbacks. Intent extras fix the department, hospital, doctor and
 * register type. When the type is 1, a date row is shown and a DateTimePicker fills selectedDate
 * and timePeriod through onDateSelect. The verify button asks the presenter to send a code, and a
 * successful send starts the presenter's countdown, which drives onCountdown. The start button
 * checks the fields in order and submits the reservation; success closes the screen.
 */
package com.yf.ymyk.ui.reserve.hospital

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cynovex.basemvp.widget.WithClearEditText
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.widget.PickerDialog
import org.jaaksi.pickerview.widget.PickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import unnamed.CenterLineDecoration
import unnamed.ClickFilter
import unnamed.DateTimePicker
import unnamed.DialogUtils
import unnamed.InfoReserveContract
import unnamed.PickerBase
import unnamed.PickerDialogFactory
import unnamed.PickerDialogView
import unnamed.ToastUtils

class InfoReserveActivity : BaseActivity(), DateTimePicker.OnDateSelectListener, View.OnClickListener, InfoReserveContract.View {

    /**
     * Filled from intent extras in initView and left at 0 when the extras are absent; a doctorId
     * of 0 is sent to the presenter as null.
     */
    private var deptId = 0
    private var hospitalId = 0
    private var registerType = 0
    private var doctorId = 0
    /**
     * Set by onDateSelect as yyyy-MM-dd, with timePeriod "1" for morning or "2" for afternoon;
     * both stay empty until a date is picked, and empty values are sent as null.
     */
    private var selectedDate: String = ""
    private var timePeriod: String = ""
    /**
     * Created on first use; initView attaches this activity as its view before any button listener
     * is registered.
     */
    private val presenter: InfoReservePresenter by lazy { InfoReservePresenter() }

    override fun getLayoutId(): Int = R.layout.activity_info_reserve

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun initView() {
        // Attached first so that presenter callbacks triggered by later clicks have a view to
        // report to.
        getPresenter().attachView(this)
        intent?.extras?.let { bundle ->
            deptId = bundle.getInt("dept_ID")
            hospitalId = bundle.getInt("hospital_ID")
            registerType = bundle.getInt("register_type")
            doctorId = bundle.getInt("doctor_ID")
        }
        // Only register type 1 shows the date row, and the same value gates the date check in
        // onClick.
        if (registerType == 1) {
            findViewById<LinearLayout>(R.id.dateLayout).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.dateLayout).visibility = View.GONE
        }

        findViewById<TextView>(R.id.simple_title).text = "完善信息"
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.verifyButton).setOnClickListener(this)
        findViewById<TextView>(R.id.dateTxt).setOnClickListener(this)
        findViewById<TextView>(R.id.start).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // ClickFilter decides whether the click goes through; a rejected click does nothing.
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.verifyButton -> {
                val phone = findViewById<WithClearEditText>(R.id.phone).text.toString()
                // Blank or whitespace-only input stops here with a toast, and no request is made.
                if (TextUtils.isEmpty(phone.trim())) {
                    ToastUtils.show(this, "请输入手机号")
                    return
                }
                getPresenter().sendCaptcha(findViewById<WithClearEditText>(R.id.phone).text.toString())
            }

            R.id.dateTxt -> showTimePicker()
            R.id.start -> {

                // Fields are checked in screen order, and the first blank one ends the handler, so
                // each tap shows at most one toast.
                val name = findViewById<WithClearEditText>(R.id.name).text.toString()
                if (TextUtils.isEmpty(name.trim())) {
                    ToastUtils.show(this, "请输入您的真实姓名")
                    return
                }

                val idCard = findViewById<WithClearEditText>(R.id.idCard).text.toString()
                if (TextUtils.isEmpty(idCard.trim())) {
                    ToastUtils.show(this, "请输入您的身份证号")
                    return
                }

                val phone = findViewById<WithClearEditText>(R.id.phone).text.toString()
                if (TextUtils.isEmpty(phone.trim())) {
                    ToastUtils.show(this, "请输入手机号")
                    return
                }

                val verifyCode = findViewById<WithClearEditText>(R.id.verifyCode).text.toString()
                if (TextUtils.isEmpty(verifyCode.trim())) {
                    ToastUtils.show(this, "请输入验证码")
                    return
                }

                // The check reads the label text, which onDateSelect sets together with
                // selectedDate and timePeriod.
                if (registerType == 1) {
                    val date = findViewById<TextView>(R.id.dateTxt).text.toString()
                    if (TextUtils.isEmpty(date.trim())) {
                        ToastUtils.show(this, "请选择您要就诊的时间")
                        return
                    }
                }
                // Field values are read again untrimmed, and "1" is passed as captcha_type. A zero
                // doctorId and an empty date or period become null.
                getPresenter().register(
                    registerType, hospitalId, deptId, findViewById<WithClearEditText>(R.id.name).text.toString(),
                    findViewById<WithClearEditText>(R.id.idCard).text.toString(),
                    findViewById<WithClearEditText>(R.id.phone).text.toString(),
                    findViewById<WithClearEditText>(R.id.verifyCode).text.toString(), "1",
                    if (doctorId == 0) null else doctorId,
                    if (TextUtils.isEmpty(selectedDate)) null else selectedDate,
                    if (TextUtils.isEmpty(timePeriod)) null else timePeriod
                )
            }
        }
    }

    /**
     * A null message skips both the toast and the countdown.
     */
    override fun onCaptchaSent(msg: String?) {
        msg?.let {
            ToastUtils.show(this, it)
            getPresenter().startCountdown()
        }
    }

    override fun onRegisterSuccess(msg: String?) {
        ToastUtils.show(this, "预约成功")
        finish()
    }

    override fun onCountdown(seconds: Int) {
        // While seconds is above 0, the button is disabled and labelled with the remaining count;
        // for example, 42 shows the resend text with 42. At 0 it is enabled again with its send
        // label.
        findViewById<TextView>(R.id.verifyButton).text = if (seconds > 0) {
            findViewById<TextView>(R.id.verifyButton).isClickable = false
            findViewById<TextView>(R.id.verifyButton).isEnabled = false
            "重新发送($seconds)"
        } else {
            findViewById<TextView>(R.id.verifyButton).isClickable = true
            findViewById<TextView>(R.id.verifyButton).isEnabled = true
            "发送验证码"
        }
    }


    /**
     * The PickerView colours and PickerBase.defaultDialogFactory are static settings assigned
     * before the builder runs. The selectable range runs from now to getMaxDateMillis, and the
     * picker starts at the current time.
     */
    private fun showTimePicker() {
        PickerView.sOutColor = -16777216
        PickerView.sCenterColor = -16777216
        PickerBase.defaultDialogFactory = PickerFactory()
        DateTimePicker.Builder(this, 134, this).setMinuteOffset(20)
            .setSelectedDate(Date().time)
            .setRangeDate(Date().time, getMaxDateMillis()).setInterceptor(PickerInitializer(CenterLineDecoration(this)
                .setLineColor(-0x1000000).setLineWidth(1F))).setFormatter(PickerFormatter())
            .create()
            .show()
    }

    /**
     * A null date leaves the earlier choice unchanged. picker.isAfternoon chooses the label suffix
     * and the stored period.
     */
    override fun onDateSelect(picker: DateTimePicker, date: Date?) {
        date?.let {
            selectedDate = formatDate(it)
            if (picker.isAfternoon()) {
                findViewById<TextView>(R.id.dateTxt).text = "${formatMonthDay(it)} 下午"
                timePeriod = "2"
            } else {
                findViewById<TextView>(R.id.dateTxt).text = "${formatMonthDay(it)} 上午"
                timePeriod = "1"
            }

        }
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone.
     */
    private fun formatDate(date: Date): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        return sdf.format(date)
    }

    private fun formatMonthDay(date: Date): String {
        val sdf = SimpleDateFormat("MM-dd")
        return sdf.format(date)
    }

    /**
     * Calendar is lenient by default, so a SECOND value past 59 rolls over into minutes, hours and
     * days. Adding 518400 seconds (6 × 24 × 60 × 60) gives the same clock time six days later.
     */
    private fun getMaxDateMillis(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 6 * 24 * 60 * 60)  // +6天
        return calendar.time.time
    }

    @JvmName("obtainPresenter")
    private fun getPresenter(): InfoReservePresenter {
        return presenter
    }

    /**
     * Applied to each picker column: it shows three items and draws the given CenterLineDecoration
     * around the selected one.
     */
    internal class PickerInitializer(private val aj: CenterLineDecoration) :
        PickerBase.Interceptor {
        override fun intercept(view: PickerView<Any>, params: LinearLayout.LayoutParams) {
            /**
             * 设置显示的item count，显示3个Item
             */
            view.setVisibleItemCount(3)
            /**
             * 设置选中Item中间的装饰
             */
            view.setCenterDecoration(aj)
            PickerView.sOutColor = -16777216
        }
    }

    /**
     * Overrides format but returns the default formatter's text unchanged.
     */
    internal class PickerFormatter : DateTimePicker.DefaultFormatter() {
        override fun format(picker: DateTimePicker, type: Int, position: Int, num: Long): CharSequence {
            return super.format(picker, type, position, num)
        }
    }

    /**
     * Installed as PickerBase.defaultDialogFactory in showTimePicker, so the picker opens in a
     * PickerDialog.
     */
    internal class PickerFactory : PickerDialogFactory {
        override fun create(context: Context): PickerDialogView {
            return PickerDialog()
        }
    }

}
