/*
 * Shows doctor search results inside SearchActivity and acts on the doctor the user picks.
 * initView attaches the presenter, reads type from the arguments set by newInstance, and registers
 * a search listener on the host activity. Each search goes to DoctorListPresenter, which calls
 * back into the view methods here to show loading, a toast or the new list. Tapping a row either
 * posts the doctor over EventBus with RESULT_OK when type is 1, or opens
 * DoctorInquiryDetailActivity. Either way the host activity then finishes.
 */
package com.yf.ymyk.ui.search.doctor

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.InquiryDoctorAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.MedicalStaffBean
import com.yf.ymyk.bean.MedicalStaffList
import com.yf.ymyk.ui.doctor.inquirydetail.DoctorInquiryDetailActivity
import com.yf.ymyk.ui.search.SearchActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.DoctorContract
import org.greenrobot.eventbus.EventBus
import unnamed.ToastUtils
import unnamed.startActivity

class DoctorSearchFragment : BaseFragment(), DoctorContract.View {

    private var type = 0
    /**
     * Sent with every search, but nothing in this fragment adds ids to it, so it stays empty here.
     */
    private val titleIds: ArrayList<Int> = ArrayList()
    private lateinit var mHostActivity: SearchActivity
    private val presenter: DoctorListPresenter by lazy { DoctorListPresenter() }
    private val adapter: InquiryDoctorAdapter by lazy { InquiryDoctorAdapter() }

    companion object {
        fun newInstance(type: Int): DoctorSearchFragment {
            val fragment = DoctorSearchFragment()
            val arguments = Bundle()
            arguments.putInt("type", type)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    override fun initView() {
        presenter.attachView(this)
        val arguments = getArguments()
        // With no arguments, type falls back to 0, so a tapped row opens inquiry detail.
        type = if (arguments != null) arguments.getInt("type") else 0
        // The cast throws unless the fragment is hosted by SearchActivity.
        mHostActivity = getActivity() as SearchActivity
        mHostActivity.setOnSearchListener(object : SearchActivity.OnSearchListener {

            override fun onSearch(params: String) {
                // Search type and department are fixed at 0 and "0", whatever this fragment's own
                // type is.
                presenter.searchDoctors(0, params, titleIds, "0")
            }
        })
        setupRecyclerView()
    }

    override fun loadData() {
    }

    private fun setupRecyclerView() {
        // Needs the fragment's view to exist already, or the non-null assertion throws.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.mRecycleView)
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        // 分割线
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(getContext(), 1F)))
        recyclerView.adapter = adapter
        adapter.bindToRecyclerView(view!!.findViewById(R.id.mRecycleView) as RecyclerView)
        adapter.disableLoadMoreIfNotFullPage()
        adapter.openLoadAnimation(1)
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                if (type == 1) { // 返回选中的医生
                    // The adapter item is posted as it is, so subscribers receive the same object
                    // the list shows.
                    EventBus.getDefault().post(this@DoctorSearchFragment.adapter.data.get(position))
                    mHostActivity.setResult(Activity.RESULT_OK)
                } else { // 去发起问诊
                    startActivity<DoctorInquiryDetailActivity>(
                        "userID" to (this@DoctorSearchFragment.adapter.data.get(position) as MedicalStaffList).userID.toString()
                    )
                }
                // Runs after both branches, so any tap ends the search screen.
                mHostActivity.finish()
            }

        })

    }

    /**
     * 显示医生列表
     */
    override fun showDoctors(bean: MedicalStaffBean?) {
        // A null bean leaves the list unchanged and shows no message.
        bean?.apply {
            // An empty result shows a toast and keeps the rows from the previous search rather
            // than clearing them.
            if (list.isEmpty()) {
                showError("暂无数据")
            } else {
                adapter.setNewData(this.list)
            }
        }
    }

    /**
     * 显示错误信息
     */
    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * 隐藏加载框
     */
    override fun hideLoading() {
        DialogUtils.hideLoading(context)
    }

    /**
     * 显示加载框
     */
    override fun showLoading() {
        DialogUtils.showLoading(context, getString(R.string.on_loading), false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
