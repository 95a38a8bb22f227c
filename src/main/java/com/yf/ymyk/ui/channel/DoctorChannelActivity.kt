/*
 * Shows a hospital's consultation-channel screen. It reads the hospital id from the launching
 * intent, sets up the title bar and embeds a DoctorChannelFragment in doctor-channel mode. When
 * that fragment loads the hospital's departments, it posts the loaded bean on EventBus.
 * onAppointHospitalDeptEvent then fills the hospital header from that bean and makes rootLayout
 * visible. The same hospital id is also forwarded to the expert-appointment screen.
 */
package com.yf.ymyk.ui.channel

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AppointHospitalDeptBean
import com.yf.ymyk.ui.appointment.experts.AppointmentExpertsActivity
import java.io.Serializable
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_doctor_channel.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ClickFilter
import unnamed.CustomerServiceHelper
import com.bumptech.glide.Glide

/**
 * 就医通道
 */
class DoctorChannelActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "hospital_ID" extra. Bundle.getInt returns 0 when the key is missing, so 0 is
     * passed on in that case.
     */
    private var hospitalId: Int = 0

    /**
     * The transaction is begun on first access only, and the same instance is kept, so it serves
     * the single add-and-commit in initView.
     */
    private val fragmentTransaction by lazy {
        supportFragmentManager.beginTransaction()
    }

    override fun getLayoutId(): Int = R.layout.activity_doctor_channel

    override fun initView() {
        intent?.let {
            it.extras?.also { b ->
                hospitalId = b.getInt("hospital_ID")
            }
        }

        (simple_left_img as ImageView).apply {
            visibility = View.VISIBLE
            setOnClickListener(this@DoctorChannelActivity)
        }
        (simple_title as TextView).apply {
            this.text = "就诊通道"
        }
        (simple_right_img as ImageView).apply {
            visibility = View.VISIBLE
            setImageResource(R.mipmap.ic_custom_gray)
            setOnClickListener(this@DoctorChannelActivity)
        }
        appointExpertLayout.setOnClickListener(this)
        // After recreation the fragment manager restores the fragment already in the container, so
        // this check keeps a second copy from being added.
        if (supportFragmentManager.findFragmentById(com.yf.yyb.R.id.container) == null) {
            // FROM_DOCTOR_CHANNEL makes the fragment open InfoReserveActivity on a department
            // click and post its loaded bean back to this activity.
            val fragment = DoctorChannelFragment.newInstance(hospitalId, DoctorChannelFragment.FROM_DOCTOR_CHANNEL)
            fragmentTransaction.add(com.yf.yyb.R.id.container, fragment)
            fragmentTransaction.commit()
        }
    }

    /**
     * Receives the bean the fragment posts after loading; MAIN delivery is needed because the
     * handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppointHospitalDeptEvent(event: AppointHospitalDeptBean) {
        Glide.with(this).load("https://files.example/" + event.hospitalPicUrl).into(img)

        (name as TextView).apply {
            text = event.hospitalName
        }
        // TextUtils.isEmpty is true for both null and "", so the grade label is hidden in either
        // case rather than shown blank.
        if (!TextUtils.isEmpty(event.hospitalGrade)) {
            (gradle as TextView).apply {
                visibility = View.VISIBLE
                text = event.hospitalGrade
            }
        } else {
            (gradle as TextView).apply {
                visibility = View.GONE
            }
        }
        rootLayout.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // Clicks that ClickFilter.check rejects are dropped before any action runs.
        if (!ClickFilter.check(v)) {
            return
        }
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.simple_right_img -> {
                CustomerServiceHelper.open(this)
            }
            // Forwards the hospital id under the same "hospital_ID" key this activity was started
            // with.
            com.yf.yyb.R.id.appointExpertLayout -> {
                val intent = Intent(this, AppointmentExpertsActivity::class.java)
                        .args(pairs =
                        *arrayOf(
                                "hospital_ID" to hospitalId
                        ))
                startActivity(intent)
            }
            else -> Unit
        }
    }

    // Puts each non-null pair into the intent as an extra; values of other types are skipped.
    private fun Intent.args(vararg pairs: Pair<String, Any?>?): Intent {
        // Order of the branches matters: the first matching type wins, so a String takes the
        // String overload before CharSequence, and Parcelable values are caught before
        // Serializable. For example, "hospital_ID" to 5 matches Int and becomes an int extra.
        for (pair in pairs) {
            if (pair == null) continue
            val name = pair.first
            when (val value = pair.second) {
                is Int -> putExtra(name, value)
                is Byte -> putExtra(name, value)
                is Char -> putExtra(name, value)
                is Short -> putExtra(name, value)
                is Boolean -> putExtra(name, value)
                is Long -> putExtra(name, value)
                is Float -> putExtra(name, value)
                is Double -> putExtra(name, value)
                is String -> putExtra(name, value)
                is CharSequence -> putExtra(name, value)
                is Parcelable -> putExtra(name, value)
                is Array<*> -> putExtra(name, value as Serializable)
                is ArrayList<*> -> putExtra(name, value as Serializable)
                is Serializable -> putExtra(name, value)
                is BooleanArray -> putExtra(name, value)
                is ByteArray -> putExtra(name, value)
                is ShortArray -> putExtra(name, value)
                is CharArray -> putExtra(name, value)
                is IntArray -> putExtra(name, value)
                is LongArray -> putExtra(name, value)
                is FloatArray -> putExtra(name, value)
                is DoubleArray -> putExtra(name, value)
                is Bundle -> putExtra(name, value)
                is Intent -> putExtra(name, value as Parcelable)
                else -> Unit
            }
        }
        // Returns the receiver so the call can be chained straight off the Intent constructor.
        return this
    }
}
