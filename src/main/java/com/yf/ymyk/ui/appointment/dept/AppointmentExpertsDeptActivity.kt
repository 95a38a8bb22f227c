/*
 * Hosts a DoctorChannelFragment for one hospital so the user can pick a department and return it
 * to the caller. The hospital id comes from the launching intent. The fragment's department
 * callback packs the chosen info into a RESULT_OK intent under EXTRA_HOSPITAL_DEPT_INFO and
 * finishes. The left toolbar image closes the screen and the right one opens customer service.
 */
package com.yf.ymyk.ui.appointment.dept

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.channel.DoctorChannelFragment
import unnamed.ClickFilter
import unnamed.CustomerServiceHelper

class AppointmentExpertsDeptActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_appointment_experts_dept
    }


    /**
     * Stays 0 when the launching intent has no extras or no hospital_ID entry, because
     * Bundle.getInt defaults to 0.
     */
    private var hospitalId: Int = 0

    /**
     * Begun on first access; initView adds the fragment to it and commits it.
     */
    private val fragmentTransaction by lazy { supportFragmentManager.beginTransaction() }

    override fun initView() {
        intent?.extras?.let {
            hospitalId = it.getInt("hospital_ID")
        }
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.simple_title).text = "预约专家"
        findViewById<ImageView>(R.id.simple_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_right_img).setImageResource(R.mipmap.ic_custom_gray)
        findViewById<ImageView>(R.id.simple_right_img).setOnClickListener(this)
        val fragment = DoctorChannelFragment.newInstance(hospitalId, "AppointmentExpertsDeptActivity").apply {
            // Picking a department ends this screen, and the caller reads the choice from the
            // result intent under EXTRA_HOSPITAL_DEPT_INFO.
            OnDeptClickListener = { hospitalDeptInfo ->
                val intent = Intent().apply {
                    putExtra(EXTRA_HOSPITAL_DEPT_INFO, hospitalDeptInfo)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        fragmentTransaction.add(com.yf.yyb.R.id.container, fragment)
        fragmentTransaction.commit()
    }

    companion object {
        /**
         * Extra key under which the chosen department is returned, so callers must read the result
         * with this same key.
         */
        const val EXTRA_HOSPITAL_DEPT_INFO = "HospitalDeptInfo"
    }

    override fun onClick(v: View?) {
        // Clicks that ClickFilter does not accept are dropped before any action runs.
        if (!ClickFilter.accept(v)) return
        // A null view or an id not listed here matches no branch and does nothing.
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.simple_right_img -> {
                CustomerServiceHelper.open(this)
            }
        }
    }
}
