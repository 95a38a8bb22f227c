/*
 * Shows the doctors of one department in a RecyclerView and reloads them through
 * InquiryDoctorPresenter on pull-to-refresh or when applyFilter is called. The refreshing flag
 * picks the loading indicator: while it is true, showLoading and hideLoading drive the swipe
 * spinner. hideLoading then clears the flag, so later loads use the DialogUtils dialog until a
 * pull sets it again. Loaded lists replace the adapter data, and a tap opens
 * DoctorInquiryDetailActivity for that doctor.
 */
package com.yf.ymyk.ui.main.inquiry.list

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.adapter.InquiryDoctorAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.MedicalStaffBean
import com.yf.ymyk.bean.event.DoctorOrderEvent
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import com.yf.yyb.R
import kotlinx.android.synthetic.main.fragment_inquiry_doctor_list.*
import unnamed.DensityUtils
import org.greenrobot.eventbus.EventBus
import unnamed.InquiryDoctorListView
import unnamed.DialogUtils
import unnamed.ToastUtils

class InquiryDoctorListFragment : BaseFragment(), InquiryDoctorListView {
    companion object {
        fun newInstance(deptId: Int): InquiryDoctorListFragment {
            return InquiryDoctorListFragment().apply {
                arguments = Bundle().apply {
                    // The key "deptID" must match the one read in initView.
                    putInt("deptID", deptId)
                }
            }
        }
    }

    private var deptId = 0 //科室id
    private var sortType: Int = 0//排序类型
    /**
     * Starts true so the first load in initView uses the swipe spinner, not the dialog.
     */
    private var refreshing: Boolean = true
    private val titleIds = ArrayList<Int>()

    /**
     * 筛选
     */
    fun applyFilter(title_id: ArrayList<Int>, sort_type: String) {
        // The IDs from earlier calls are replaced by the new ones.
        titleIds.clear()
        titleIds.addAll(title_id)
        // sortType keeps the last value that parses as an Int, so "2" becomes 2 and
        // pull-to-refresh later sends it back as "2". A non-numeric value leaves the earlier
        // sortType in place, though this call still sends it.
        sort_type.toIntOrNull()?.let { sortType = it }
        // refreshing is not set here, so unless a refresh is pending this load shows the
        // DialogUtils dialog.
        presenter.loadDoctors(deptId, null, titleIds, sort_type)
    }

    private val adapter by lazy { InquiryDoctorAdapter() }

    private val presenter by lazy { InquiryDoctorPresenter() }

    override fun getLayoutId(): Int {
        return R.layout.fragment_inquiry_doctor_list
    }

    override fun initView() {
        // Attached before any loadDoctors so that replies reach this fragment.
        presenter.attachView(this)

        // Falls back to 0 when no arguments were set; getInt also gives 0 when the key is missing.
        deptId = arguments?.getInt("deptID") ?: 0

        mSwipeRefreshLayout
                .apply {
                    isRefreshing = true
                    setOnRefreshListener {
                        refreshing = true
                        presenter.loadDoctors(deptId, null, titleIds, sortType.toString())
                    }
                }
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            addItemDecoration(SpaceItemDecoration(DensityUtils.dip2px(context, 1F))) //间隔
            adapter = this@InquiryDoctorListFragment.adapter
        }
        adapter.bindToRecyclerView(recyclerView)
        // Called after bindToRecyclerView so that the adapter already has its RecyclerView.
        adapter.disableLoadMoreIfNotFullPage()
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        adapter.setOnItemClickListener { _, _, position ->
            val userId = adapter.data[position].userID.toString()
            activity?.let {
                val intent = Intent(it, DoctorInquiryDetailActivity::class.java)
                intent.putExtra("userID", userId)
                startActivity(intent)
            }
        }

        presenter.loadDoctors(deptId, null, titleIds, sortType.toString())
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun showLoading() {
        if (refreshing) {
            mSwipeRefreshLayout.apply {
                isRefreshing = refreshing
            }
        } else {
            DialogUtils.show(context, getString(R.string.on_loading), false)
        }

    }

    override fun hideLoading() {
        if (refreshing) {
            refreshing = false
            mSwipeRefreshLayout.apply {
                isRefreshing = false
            }
        } else {
            DialogUtils.dismiss(context)
        }
    }

    /**
     * A null bean is ignored, so no event is posted and the list stays as it was. Otherwise
     * whether isGoing == 1 is posted on the default EventBus before the new list replaces the
     * adapter data.
     */
    override fun showDoctors(bean: MedicalStaffBean?) {
        bean?.let {
            EventBus.getDefault().post(DoctorOrderEvent(it.isGoing == 1))
            adapter.setNewData(it.list)
        }
    }


    override fun onVisible() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
