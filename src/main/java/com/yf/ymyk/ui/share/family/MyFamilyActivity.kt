/*
 * Lists the relation entries loaded by MyFamilyPresenter, with pull-to-refresh and links to remark
 * editing and a management screen. initView attaches this activity as the presenter's view and
 * starts the first load. The presenter then reports back through showLoading, showRelations,
 * showError and hideLoading. The firstLoad flag decides whether progress shows as the swipe
 * spinner or as a blocking dialog, and each pull-to-refresh sets it back to true.
 */
package com.yf.ymyk.ui.share.family

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MyFamilyAcceptListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.AcceptListBean
import com.yf.ymyk.bean.RelationListBean
import com.yf.ymyk.bean.RelationListData
import com.yf.ymyk.ui.share.family.presenter.MyFamilyPresenter
import com.yf.ymyk.ui.share.tab.ShareHomeActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_my_family.*
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.MyFamilyContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

/**
 * @Description: 我的关系人
 */
class MyFamilyActivity : BaseActivity(), MyFamilyContract.View, View.OnClickListener {
    /**
     * True for the first load and after each pull-to-refresh. hideLoading clears it, so a later
     * reload shows the dialog instead of the spinner.
     */
    private var firstLoad = true
    private val acceptListAdapter by lazy { MyFamilyAcceptListAdapter() }
    private val presenter by lazy { MyFamilyPresenter() }
    private val relationList: MutableList<RelationListData> = ArrayList()

    override fun getLayoutId() = R.layout.activity_my_family

    override fun onAccept(data: AcceptListBean?) {
        TODO("Not yet implemented")
    }


    /**
     * Every cmd value triggers the same full reload.
     */
    override fun reload(cmd: String?) {
        presenter.loadRelations()
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    /**
     * Must mirror showLoading. While firstLoad is true, the spinner is stopped and the flag
     * cleared; otherwise the dialog opened by showLoading is hidden.
     */
    override fun hideLoading() {
        if (firstLoad) {
            firstLoad = false
            mSwipeRefreshLayout.isRefreshing = false
        } else {
            DialogUtils.hide(this)
        }
    }

    override fun showLoading() {
        if (firstLoad) {
            mSwipeRefreshLayout.isRefreshing = firstLoad
        } else {
            DialogUtils.show(this, getString(R.string.on_loading), false)
        }
    }

    /**
     * A null or empty result leaves the current rows on screen; only a non-empty result replaces
     * relationList completely.
     */
    override fun showRelations(data: RelationListBean?) {
        if (data != null && data.list.isNotEmpty()) {
            relationList.clear()
            relationList.addAll(data.list)
            acceptListAdapter.setNewData(relationList)
        }
    }

    override fun initView() {
        presenter.attachView(this)

        ToolbarUtils.setup(this, toolbar)
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.my_family)
        simple_right.visibility = View.VISIBLE
        simple_right.text = resources.getString(R.string.management)
        simple_left_img.setOnClickListener(this)
        simple_right.setOnClickListener(this)

        // The spinner shows at once, matching what the first showLoading call will do while
        // firstLoad is true.
        mSwipeRefreshLayout.isRefreshing = true
        mSwipeRefreshLayout.setOnRefreshListener {
            // Reset so this refresh reports progress through the spinner rather than the dialog.
            firstLoad = true
            presenter.loadRelations()
        }
        mRecycleView.layoutManager = LinearLayoutManager(mRecycleView.context)
        mRecycleView.addItemDecoration(
            SpaceItemDecoration(
                DensityUtils.dp2px(mRecycleView.context, 1f)
            )
        )
        mRecycleView.adapter = acceptListAdapter
        acceptListAdapter.bindToRecyclerView(mRecycleView)
        acceptListAdapter.disableLoadMoreIfNotFullPage()
        acceptListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // Only taps on the iv_edit child are handled, and they open EditFamilyRemarkActivity with
        // no extras.
        acceptListAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _, view, _ ->
                when (view.id) {
                    R.id.iv_edit -> {
                        //编辑
                        startActivity(Intent(this, EditFamilyRemarkActivity::class.java))
                    }
                }
            }
        // Runs last, so the adapter and refresh listener are already in place when results arrive.
        presenter.loadRelations()

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.simple_right -> {
                //管理
                startActivity(Intent(this, ShareHomeActivity::class.java))
            }
        }
    }
}
