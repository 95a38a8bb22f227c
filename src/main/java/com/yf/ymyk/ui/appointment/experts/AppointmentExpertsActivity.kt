/*
 * Shows a hospital's departments as tabs, each paging to an experts fragment for that department.
 * initView reads the hospital id from the launching intent and, if it is non-zero, asks the
 * presenter to load departments. The presenter calls back onDeptListLoaded, which fills deptList,
 * builds one fragment per department, installs the pager adapter and links the tabs to the pager.
 * deptList is shared with onActivityResult, which jumps to the department picked in the department
 * screen by matching deptID. Toolbar and tab clicks go back, open customer service, open the
 * department picker or open search.
 */
package com.yf.ymyk.ui.appointment.experts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AppointDoctorListBean
import com.yf.ymyk.bean.AppointmentDeptListBean
import com.yf.ymyk.bean.HospitalDeptInfo
import com.yf.ymyk.ui.appointment.dept.AppointmentExpertsDeptActivity
import com.yf.ymyk.ui.appointment.fragment.AppointmentExpertsFragment
import com.yf.ymyk.ui.appointment.fragment.AppointmentExpertsPresenter
import com.yf.ymyk.ui.search.SearchActivity
import kotlinx.android.synthetic.main.activity_appointment_experts.*
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.IAppointmentExpertsView
import unnamed.CustomerServiceHelper
import unnamed.ToastUtils

class AppointmentExpertsActivity : BaseActivity(), View.OnClickListener, IAppointmentExpertsView {
    /**
     * Created on first use; initView attaches this view before any load so the presenter's
     * callbacks reach this activity.
     */
    private val presenter by lazy { AppointmentExpertsPresenter() }
    /**
     * Stays 0 when the intent has no extras, or when Bundle.getInt finds no "hospital_ID" key;
     * with 0 no departments are requested and the pager stays empty.
     */
    var hospitalId = 0
    /**
     * Kept in the same order as the loaded bean.list, so index i here is also pager page i and tab
     * i.
     */
    private val deptList: ArrayList<HospitalDeptInfo> = ArrayList()
    /**
     * Used both to start the department picker and to recognise its result.
     */
    val deptRequestCode = 100

    override fun getLayoutId(): Int {
        return R.layout.activity_appointment_experts
    }

    /**
     * Titles come from the same bean.list that built the fragments, so tab position and page
     * position refer to the same department.
     */
    private inner class TabTitleStrategy(private val bean: AppointmentDeptListBean) : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            val deptBean = bean.list[position]
            tab.text = deptBean.deptName
        }
    }

    /**
     * Serves the prebuilt fragment instances by position; the item count is the number of
     * departments.
     */
    class ItemPagerAdapter(fragmentActivity: FragmentActivity, fragments: List<Fragment>) : FragmentStateAdapter(fragmentActivity) {
        private val fragments: List<Fragment>

        init {
            this.fragments = fragments
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    override fun initView() {
        presenter.attachView(this)
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        simple_title.text = "预约专家"
        simple_right_img.visibility = View.VISIBLE
        simple_right_img.setImageResource(R.mipmap.ic_custom_gray)
        simple_right_img.setOnClickListener(this)
        tabMore.setOnClickListener(this)
        search.setOnClickListener(this)
        val intent: Intent? = intent
        if (intent != null) {
            val bundle: Bundle? = intent.getExtras()
            if (bundle != null) {
                hospitalId = bundle.getInt("hospital_ID")
            }
        }
        if (hospitalId != 0) {
            presenter.loadDepartments(hospitalId)
        }
    }

    /**
     * Non-OK results are ignored. For a picker result, the first deptList entry whose deptID
     * equals the returned one is selected without animation; for example, a match at index 2 shows
     * page 2. A missing bundle, missing info or no match leaves the page unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode != Activity.RESULT_OK -> {
                return
            }
            requestCode == deptRequestCode -> {
                val bundle: Bundle? = data?.getExtras()
                if (bundle != null) {
                    bundle.getSerializable("HospitalDeptInfo")?.let {
                        val deptInfo = it as HospitalDeptInfo
                        for (i in deptList.indices) {
                            if (deptInfo.deptID == deptList[i].deptID) {
                                viewPager2.setCurrentItem(i, false)
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null bean is ignored. Each non-null load replaces deptList, sets a fresh adapter and
     * attaches a new mediator.
     */
    override fun onDeptListLoaded(bean: AppointmentDeptListBean?) {
        bean?.let {
            if (deptList.isNotEmpty()) {
                deptList.clear()
            }
            deptList.addAll(it.list)
            val fragmentList: ArrayList<Fragment> = ArrayList()
            for (deptBean in it.list) {
                // Each page gets the hospital id and its department's deptID, so it can load that
                // department's experts.
                val fragment = AppointmentExpertsFragment.newInstance(hospitalId, deptBean.deptID)
                fragmentList.add(fragment)
            }

            var adapter = ItemPagerAdapter(this, fragmentList)
            viewPager2.adapter = adapter

            // 设置TabLayout与ViewPager2产生关联。
            TabLayoutMediator(tabLayout, viewPager2, TabTitleStrategy(it)).attach()
        }
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun onClick(v: View?) {
        // Returns early when ClickFilter.accept rejects the view, before any action runs.
        if (!ClickFilter.accept(v)) {
            return
        }
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.simple_right_img -> {
                CustomerServiceHelper.open(this)
            }
            com.yf.yyb.R.id.tabMore -> {
                val intent = Intent(this, AppointmentExpertsDeptActivity::class.java)
                intent.putExtra("hospital_ID", hospitalId)
                // The chosen department comes back through onActivityResult under deptRequestCode.
                startActivityForResult(intent, deptRequestCode)
            }
            com.yf.yyb.R.id.search -> {
                val intent = Intent(this, SearchActivity::class.java)
                // Tells the search screen which screen opened it, together with the hospital id.
                intent.putExtra("fragmentType", "AppointmentExpertsActivity")
                intent.putExtra("hospital_ID", hospitalId)
                startActivity(intent)
            }
        }
    }

    override fun onDoctorListLoaded(bean: AppointDoctorListBean?) {
    }
}
