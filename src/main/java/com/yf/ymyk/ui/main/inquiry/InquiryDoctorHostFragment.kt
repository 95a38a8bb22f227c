/*
 * Shows a tabbed pager of doctor lists, with one page for each medical department. initView
 * attaches the presenter and asks it to load the departments. The department list arrives in
 * getDeptList. That method builds the tab titles and sets a ViewPager2 adapter whose pages are
 * InquiryDoctorListFragment instances keyed by department ID, then links the CircleTabLayout to
 * the pager. Loading state is shown in a dialog and errors appear as toasts.
 */
package com.yf.ymyk.ui.main.inquiry

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.MedicalDeptBean
import com.yf.ymyk.ui.main.inquiry.presenter.InquiryPresenter
import com.yf.ymyk.widget.CircleTabLayout
import unnamed.DialogUtils
import unnamed.InquiryContract
import unnamed.ToolbarUtils
import unnamed.ToastUtils

class InquiryDoctorHostFragment : BaseFragment(), InquiryContract.DoctorHostView {

    companion object {
        /**
         * The type goes into the arguments bundle under "type". The fragment is built with its
         * no-argument constructor, so its state travels only through arguments.
         */
        fun newInstance(type: Int): InquiryDoctorHostFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = InquiryDoctorHostFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val presenter: InquiryPresenter by lazy {
        InquiryPresenter()
    }

    /**
     * getDeptList fills this list. Only its size is read, as the adapter's item count, so it must
     * be rebuilt before the adapter is set.
     */
    private val fragments = ArrayList<Fragment>()
    override fun loadData() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_inquiry_host_doctor

    override fun initView() {
        ToolbarUtils.setupToolbar(this, requireView().findViewById<Toolbar>(R.id.toolbar))
        // The view is attached before loadDepartments so the presenter has a view to report
        // loading, errors and the department list to.
        presenter.attachView(this)
        presenter.loadDepartments()
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(context)
    }

    override fun showLoading() {
        DialogUtils.show(context, getString(R.string.on_loading),false)
    }


    /**
     * A null bean returns early and leaves the pager without an adapter. Each call clears the
     * fragments list before appending, so the page count matches the latest department list
     * received.
     */
    override fun getDeptList(bean: MedicalDeptBean?) {
        bean ?: return
        fragments.clear()
        val titles = ArrayList<String>()
        bean.list.forEach {
            titles.add(it.deptName)
            val fragment = InquiryDoctorListFragment.newInstance(it.deptID)
            fragments.add(fragment)
        }
        requireView().findViewById<ViewPager2>(R.id.viewPager).run {
            // Passing this fragment makes the pages child fragments tied to the host's lifecycle.
            adapter = object : FragmentStateAdapter(this@InquiryDoctorHostFragment) {
                override fun createFragment(position: Int): Fragment {
                    // Returns a new instance for the department at this position, so each
                    // page keeps the department ID of the list that built the adapter.
                    return InquiryDoctorListFragment.newInstance(bean.list[position].deptID)
                }

                override fun getItemCount(): Int {
                    return fragments.size
                }
            }
            // Keeps one page on each side of the current one created, so a neighbouring
            // department's list can start loading before it is swiped to.
            offscreenPageLimit = 1
        }
        // Tab titles are looked up by position. titles and the pages are filled in the same loop,
        // so tab i names department i. For example, three departments give three pages and three
        // tabs in list order.
        TabLayoutMediator(
            requireView().findViewById<CircleTabLayout>(R.id.name_tab_layout),
            requireView().findViewById<ViewPager2>(R.id.viewPager),
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.text = titles[position]
                }
            }).attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
