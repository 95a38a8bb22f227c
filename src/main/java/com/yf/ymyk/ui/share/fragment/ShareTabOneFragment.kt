/*
 * Shows the relation list for one share tab in a RecyclerView with a header row, loaded through
 * MyFamilyPresenter, which calls back into the ShareTabContract.View methods here. The firstLoad
 * flag picks the loading feedback. The initial load and each pull-to-refresh use the
 * SwipeRefreshLayout spinner, and later requests such as a row status change use a dialog. A
 * successful status change reloads the list. Swipe menus the user opens are recorded so they can
 * be closed on pause.
 */
package com.yf.ymyk.ui.share.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cynovex.basemvp.widget.swipmenu.SwipeMenuLayout
import com.yf.ymyk.R
import com.yf.ymyk.adapter.ShareHomeRelationAdapter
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
class ShareTabOneFragment : BaseFragment(), ShareTabContract.View {

    companion object {
        /**
         * Stores type in the arguments Bundle under the key "type".
         */
        fun newInstance(type: Int): ShareTabOneFragment {
            val args = Bundle()
            val fragment = ShareTabOneFragment()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private val adapter by lazy { ShareHomeRelationAdapter() }

    private var headerView: View? = null

    private val presenter by lazy { MyFamilyPresenter() }

    /**
     * True until the first hideLoading and set back to true by pull-to-refresh. Example: the first
     * load turns the spinner on, then off, and sets the flag to false; a later leftTxt tap then
     * shows and dismisses a dialog instead.
     */
    private var firstLoad = true

    /**
     * Swipe menus currently reported as open by the adapter's swipe listener.
     */
    private val openSwipeMenus: MutableList<SwipeMenuLayout> = arrayListOf()

    override fun loadData() {
        presenter.loadRelations()
    }

    override fun showAcceptList(bean: AcceptListBean?) {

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

    override fun showRelations(bean: RelationListBean?) {
        // Old rows are cleared first, so a null or empty result leaves the list empty instead of
        // showing stale rows.
        if (adapter.data != null && adapter.data.size > 0) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
        }
        if (bean == null || bean.list.isEmpty()) {
            // The header is hidden whenever there are no rows and shown only alongside data.
            headerView?.visibility = View.GONE
        } else {
            headerView?.visibility = View.VISIBLE
            adapter.setNewData(bean.list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun initView() {
        // The presenter reports results through this view, so it is attached before the list and
        // refresh listeners that start requests are set up.
        presenter.attachView(this)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        /**
         *为SwipeRefreshLayout设置监听事件
         */
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.setOnRefreshListener {
            // Resetting the flag makes this reload use the pull-to-refresh spinner instead of the
            // dialog.
            firstLoad = true
            presenter.loadRelations()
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
            adapter = this@ShareTabOneFragment.adapter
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
                            // Sends status 3 for the tapped row's shareRelationID; on success,
                            // onActionSuccess reloads the list.
                            presenter.updateShareStatus(3, data[position].shareRelationID)
                        }
                    }
                }
            setOnSwipeStateListener { swipeMenu ->
                run {
                    if (swipeMenu.isOpened()) {
                        openSwipeMenus.add(swipeMenu)
                    } else {
                        openSwipeMenus.remove(swipeMenu)
                    }
                }

            }
            headerView =
                layoutInflater.inflate(R.layout.item_header_search_list, mRecycleView, false)
            headerView?.visibility = View.GONE
            addHeaderView(headerView)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_list
    }

    override fun onPause() {
        super.onPause()
        // Closes every recorded menu so no row stays swiped open after pausing, then forgets them.
        if (openSwipeMenus.size > 0) {
            openSwipeMenus.onEach {
                it.close()
            }
            openSwipeMenus.clear()
        }
    }

    override fun onActionSuccess(s: String?) {
        //刷新
        presenter.loadRelations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
