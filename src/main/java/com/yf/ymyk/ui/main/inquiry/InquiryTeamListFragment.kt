/*
 * Shows a swipe-to-refresh list of doctor teams and serves as the view for InquiryTeamPresenter.
 * initView attaches the presenter, reads the department id, wires refresh and item clicks, then
 * requests the teams. The presenter calls back into showLoading, hideLoading, showTeams and
 * showError, and the firstLoad flag decides whether loading shows as the swipe spinner or a modal
 * dialog.
 */
package com.yf.ymyk.ui.main.inquiry

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.InquiryTeamListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.TeamListBean
import com.yf.ymyk.ui.main.inquiry.presenter.InquiryTeamPresenter
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_inquiry_doctor_list.*
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.InquiryTeamContract
import unnamed.ToastUtils

class InquiryTeamListFragment : BaseFragment(), InquiryTeamContract.InquiryTeamView{

    private var deptId: Int = 0

    /**
     * While true, loading shows as the swipe spinner; once false, it shows as a non-cancelable
     * dialog.
     */
    private var firstLoad = true


    private val adapterLazy = lazy{
        InquiryTeamListAdapter()
    }
    private val adapter by adapterLazy


    private val presenterLazy = lazy{

        InquiryTeamPresenter()
    }
    private val mPresenter by presenterLazy


    companion object Factory {
        fun newInstance(deptId: Int): InquiryTeamListFragment {
            val fragment = InquiryTeamListFragment()
            val bundle = Bundle()
            // The key "deptID" must match the one read in initView.
            bundle.putInt("deptID", deptId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        if (firstLoad){
            // Flips to false so that a later load uses the dialog; the refresh listener sets it
            // back to true.
            firstLoad = !firstLoad
            mSwipeRefreshLayout.isRefreshing = false
        } else{
            DialogUtils.hideLoading(context)
        }
    }

    override fun showLoading() {
        if (firstLoad){
            mSwipeRefreshLayout.isRefreshing = firstLoad
        }else{
            DialogUtils.showLoading(context, getString(R.string.on_loading), false)
        }
    }

    override fun getLayoutId() = R.layout.fragment_inquiry_doctor_list

    // Data is loaded from initView.
    override fun loadData() {
    }

    override fun initView() {
        mPresenter.attachView(this)

        // Gives 0 when the fragment has no arguments.
        deptId = arguments?.getInt("deptID") ?: 0

        // The spinner is shown before the first request because firstLoad starts as true.
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.setOnRefreshListener {
            firstLoad = true
            mPresenter.loadTeams()
        }

        recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp(this.context,1f)))
            adapter = this@InquiryTeamListFragment.adapter
        }

        //adapter和recyclerView加载动画
        adapter.run {
            bindToRecyclerView(recyclerView)
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            setOnItemClickListener { _, _, i ->
                val extra = "groupId" to (adapter.data[i] as TeamListBean.ListBean).groupId.toString()
                // A tap while detached from an activity is ignored.
                activity?.let {
                    val intent = Intent(it, DoctorTeamDetailActivity::class.java)
                    intent.putExtra(extra.first, extra.second)
                    startActivity(intent)
                }
            }
        }
        mPresenter.loadTeams()
    }

    override fun showTeams(bean: TeamListBean?) {
        // A null result leaves the current list unchanged.
        if (bean != null) {
            adapter.setNewData(bean.list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
