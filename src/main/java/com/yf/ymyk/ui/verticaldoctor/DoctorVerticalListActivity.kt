/*
 * Only a title bar and a container: the doctor list fragment is added once, and all choosing
 * happens inside the fragment.
 */
package com.yf.ymyk.ui.verticaldoctor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.verticaldoctor.fragment.DoctorVerticalListFragment

/**
 * 选择医生：hosts DoctorVerticalListFragment, which sets the result (the chosen MedicalStaffList
 * as the Serializable extra "data", RESULT_OK) and finishes this screen; back leaves it cancelled.
 */
class DoctorVerticalListActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.activity_doctor_vertical_list

    override fun initView() {
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.simple_title).text = "选择医生"
        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only when the container is empty. Otherwise two lists would be stacked.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, DoctorVerticalListFragment.newInstance(0))
                .commit()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> finish()
        }
    }
}
