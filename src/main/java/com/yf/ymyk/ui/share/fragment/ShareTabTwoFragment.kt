/*
 * Shows the accepted-relation list for the other share tab. It loads the list through its own
 * MyFamilyPresenter and receives results in showAcceptList. The firstLoad flag picks the loading
 * feedback: the first load and each pull-to-refresh use the SwipeRefreshLayout spinner, and later
 * requests use a DialogUtils dialog. Two row buttons send status updates, and each successful
 * update reloads the list through onActionSuccess.
 */
package com.yf.ymyk.ui.share.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cynovex.basemvp.widget.swipmenu.SwipeMenuLayout
import com.yf.ymyk.R
import com.yf.ymyk.adapter.ShareHomeAcceptAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.AcceptListBean
import com.yf.ymyk.bean.RelationListBean
import com.yf.ymyk.ui.share.family.presenter.MyFamilyPresenter
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_device_list.*
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.ShareTabContract
import unnamed.ToastUtils

/**
 * 好友列表-分享tab
 */
class ShareTabTwoFragment : BaseFragment(), ShareTabContract.View {

    companion object {
        /**
         * Puts type into the arguments Bundle under the key "type".
         */
        fun newInstance(type: Int): ShareTabTwoFragment {
            val args = Bundle()
            val fragment = ShareTabTwoFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private val adapter by lazy { ShareHomeAcceptAdapter() }

    private val presenter by lazy { MyFamilyPresenter() }

    /**
     * True until the first hideLoading and reset by pull-to-refresh. While it is true, showLoading
     * and hideLoading drive the refresh spinner; otherwise they drive the loading dialog.
     */
    private var firstLoad = true

    private val openSwipeMenus: MutableList<SwipeMenuLayout> = arrayListOf()

    override fun loadData() {
        presenter.loadAcceptedRelations()
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        if (firstLoad) {
            firstLoad = false
            mSwipeRefreshLayout.isRefreshing = false
        } else {
            DialogUtils.dismiss(context)
        }
    }

    override fun showLoading() {
        if (firstLoad) {
            mSwipeRefreshLayout.isRefreshing = firstLoad
        } else {
            DialogUtils.show(context, getString(R.string.on_loading), false)
        }
    }

    /**
     * Required by ShareTabContract.View; this tab fills its list from showAcceptList instead.
     */
    override fun showRelations(bean: RelationListBean?) {
    }

    override fun initView() {
        // Attached before the listeners are set up, so any request they start has this fragment to
        // report back to.
        presenter.attachView(this)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        /**
         *为SwipeRefreshLayout设置监听事件
         */
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.setOnRefreshListener {
            // Resetting firstLoad makes this reload show the spinner rather than the dialog.
            firstLoad = true
            presenter.loadAcceptedRelations()
        }

        mRecycleView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils.dp2px(
                        context,
                        1f
                    )
                )
            )
            adapter = this@ShareTabTwoFragment.adapter
        }
        adapter.apply {
            bindToRecyclerView(mRecycleView)
            disableLoadMoreIfNotFullPage()
            //第一次加载动画
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                    when (view.id) {
                        R.id.leftTxt -> {
                            // leftTxt sends status 3 and status sends status 1 for the tapped
                            // row's shareRelationID; either success reloads the list.
                            presenter.updateShareStatus(3, data[position].shareRelationID)
                        }
                        R.id.status -> {
                            presenter.updateShareStatus(1, data[position].shareRelationID)
                        }
                    }
                }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_list
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onActionSuccess(s: String?) {
        //刷新
        presenter.loadAcceptedRelations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showAcceptList(bean: AcceptListBean?) {
        // Existing rows are cleared first, so a null bean or a null or empty list leaves the list
        // empty instead of keeping old rows.
        if (adapter.data != null && adapter.data.size > 0) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
        if (bean != null && bean.list != null && !bean.list.isEmpty()) {
            adapter.setNewData(bean.list)
            adapter.notifyDataSetChanged()
        }
    }

}
