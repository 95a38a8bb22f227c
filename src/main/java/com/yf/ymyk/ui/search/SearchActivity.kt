/*
 * Hosts one of several search fragments under a shared search box and a confirm button. initView
 * reads the launch extras, picks the hint and the fragment from fragmentType, and puts that
 * fragment into the container. Typing flips the button label between "确认" and "取消". A click with
 * "取消" showing closes the screen. Otherwise the trimmed keyword goes to whichever OnSearchListener
 * was registered through setOnSearchListener.
 */
package com.yf.ymyk.ui.search

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cynovex.basemvp.widget.WithClearEditText
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.appointment.fragment.AppointmentExpertsFragment
import com.yf.ymyk.ui.search.channel.DoctorChannelFragment
import com.yf.ymyk.ui.search.device.DeviceSearchFragment
import com.yf.ymyk.ui.search.doctor.DoctorSearchFragment
import com.yf.ymyk.ui.search.goods.GoodsSearchFragment
import unnamed.ClickFilter
import unnamed.SimpleTextWatcher
import unnamed.ToastUtils

class SearchActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val FRAGMENT_TYPE_KEY = "fragmentType"
        const val DEVICE_SEARCH_FRAGMENT = "DeviceSearchFragment"
        const val DOCTOR_SEARCH_FRAGMENT = "DoctorSearchFragment"
        const val DOCTOR_VERTICAL_LIST_ACTIVITY = "DoctorVerticalListActivity"
        const val VISITING_CHANNEL_ACTIVITY = "VisitingChannelActivity"
        const val APPOINTMENT_EXPERTS_ACTIVITY = "AppointmentExpertsActivity"
        const val GOODS_SEARCH_FRAGMENT = "GoodsSearchFragment"
    }

    /**
     * Defaults to an empty string, which matches no branch in initView, so no fragment is added in
     * that case.
     */
    private var fragmentType: String = ""
    /**
     * Only the channel and appointment-experts fragments receive this value; it is 0 when the
     * "hospital_ID" extra is absent.
     */
    private var hospitalId: Int = 0
    private var currentFragment: Fragment? = null

    /**
     * Only onClick calls this listener; while it is unset, a confirmed keyword is dropped without
     * notice.
     */
    private var searchListener: OnSearchListener? = null

    fun setOnSearchListener(listener: OnSearchListener) {
        this.searchListener = listener
    }

    interface OnSearchListener {
        fun onSearch(keyword: String)
    }

    override fun getLayoutId(): Int = R.layout.activity_search_list

    override fun initView() {
        fragmentType = intent.getStringExtra(FRAGMENT_TYPE_KEY) ?: ""
        hospitalId = intent.getIntExtra("hospital_ID", 0)
        findViewById<TextView>(R.id.confirm).setOnClickListener(this)

        findViewById<WithClearEditText>(R.id.search)
            .addTextChangedListener(object : SimpleTextWatcher() {
                // The label follows the current text on every change: non-empty text shows "确认",
                // empty text shows "取消". A null sequence leaves the label as it is.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        if (!TextUtils.isEmpty(it)) {
                            findViewById<TextView>(R.id.confirm).text = "确认"
                        } else {
                            findViewById<TextView>(R.id.confirm).text = "取消"
                        }
                    }
                }
            })
        // Each known type sets its own hint and builds its fragment; any other value leaves
        // currentFragment null.
        when (fragmentType) {
            DOCTOR_SEARCH_FRAGMENT -> {
                findViewById<WithClearEditText>(R.id.search).hint = "输入您想咨询的医生或科室"
                currentFragment = DoctorSearchFragment.newInstance(0)
            }
            DOCTOR_VERTICAL_LIST_ACTIVITY -> {
                findViewById<WithClearEditText>(R.id.search).hint = "输入医生姓名"
                currentFragment = DoctorSearchFragment.newInstance(1)
            }
            VISITING_CHANNEL_ACTIVITY -> {
                findViewById<WithClearEditText>(R.id.search).hint = "输入医生姓名"
                currentFragment = DoctorChannelFragment.newInstance(hospitalId)
            }
            DEVICE_SEARCH_FRAGMENT -> {
                findViewById<WithClearEditText>(R.id.search).hint = "搜索设备"
                currentFragment = DeviceSearchFragment.newInstance(0)
            }
            APPOINTMENT_EXPERTS_ACTIVITY -> {
                findViewById<WithClearEditText>(R.id.search).hint = "输入医生姓名"
                currentFragment = AppointmentExpertsFragment.newInstance(hospitalId, -1)
            }
            GOODS_SEARCH_FRAGMENT -> {
                // Only the goods search hides the toolbar.
                findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                findViewById<WithClearEditText>(R.id.search).hint = "输入商品名称"
                currentFragment = GoodsSearchFragment.newInstance(-1)
            }
        }
        // 开始事务
        currentFragment?.let {
            // Uses replace rather than add, so the container holds just this one fragment.
            supportFragmentManager.beginTransaction().replace(com.yf.yyb.R.id.container, it).commit()
        }
    }

    override fun onClick(v: View?) {
        // ClickFilter.isValidClick can reject a click, and a rejected click does nothing.
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            com.yf.yyb.R.id.confirm -> {
                // The label, not the text itself, decides the action: "取消" finishes the activity,
                // while any other label starts a search.
                if (findViewById<TextView>(R.id.confirm).text.toString() == "取消") {
                    finish()
                } else {
                    val keyword =
                        findViewById<WithClearEditText>(R.id.search).text.toString().trim()
                    // Whitespace-only input such as "  " trims to "", so it shows a toast and
                    // never reaches the listener.
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showToast(this, "请输入要搜索的内容")
                        return
                    }
                    searchListener?.onSearch(
                        findViewById<WithClearEditText>(R.id.search).text.toString().trim()
                    )
                }
            }
        }
    }
}
