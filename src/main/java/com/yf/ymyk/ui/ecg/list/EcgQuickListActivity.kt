/*
 * Shows a paged, pull-to-refresh list of ECG monitoring records and returns the tapped record's
 * ecgDataID to the caller as an activity result. initView attaches the presenter, and setupList
 * wires the swipe layout, RecyclerView and adapter and then requests page 1. The presenter calls
 * back startLoading, then finishLoading, then either showList or showError. pageIndex and
 * refreshing are shared between the refresh and load-more listeners and those callbacks: they
 * decide whether results replace or extend the list, and which loading indicator to clear.
 */
package com.yf.ymyk.ui.ecg.list

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.EcgQuickListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.EcgNormalListBean
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.EcgQuickListContract
import unnamed.ToastUtils

/**
 * 心电监测记录列表，点击条目返回所选记录的心电数据ID
 */
class EcgQuickListActivity : BaseActivity(), View.OnClickListener,
    EcgQuickListContract.View {
    /**
     * Page number sent to the presenter. Refresh resets it to 1 and load-more increments it;
     * showList reads it to choose between replacing and appending.
     */
    private var pageIndex = 1
    private val pageSize = 15
    /**
     * True while a pull-to-refresh is in flight. It starts true so the first load from setupList
     * is handled like a refresh.
     */
    private var refreshing = true

    private val adapter by lazy {
        EcgQuickListAdapter()
    }

    private val presenter by lazy {
        EcgQuickListPresenter()
    }

    //初始化列表
    private fun setupList() {
        findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).apply {
            // The spinner is shown at once because setupList issues the first request itself.
            isRefreshing = true

            setOnRefreshListener {
                // Load-more is switched off during a refresh so a later-page request cannot run
                // alongside the page-1 reload.
                adapter.setEnableLoadMore(false)
                refreshing = true
                pageIndex = 1
                presenter.loadList(pageIndex, pageSize)
            }
        }

        findViewById<RecyclerView>(R.id.mRecycleView).apply {
            layoutManager = LinearLayoutManager(context)
            val space = DensityUtils.dp2px(context, 10f)
            addItemDecoration(SpaceItemDecoration(space))
            adapter = this@EcgQuickListActivity.adapter
        }

        adapter.apply {
            bindToRecyclerView(findViewById(R.id.mRecycleView))
            disableLoadMoreIfNotFullPage()
            onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    val intent = Intent()
                    intent.putExtra(
                        "ecg_data_ID",
                        this@EcgQuickListActivity.adapter.data[position].ecgDataID
                    )
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            setOnLoadMoreListener({
                // The page is incremented before the request, so after page 1 the next call asks
                // for page 2 with 15 items.
                pageIndex++
                presenter.loadList(pageIndex, pageSize)
            }, findViewById(R.id.mRecycleView))
        }.setEnableLoadMore(false)

        // Initial page-1 request; refreshing is still true, so finishLoading will clear the swipe
        // spinner afterwards.
        presenter.loadList(pageIndex, pageSize)
    }

    override fun getLayoutId() = R.layout.activity_ecg_quick_list

    override fun initView() {
        presenter.attachView(this)

        findViewById<ImageView>(R.id.simple_left_img).apply {
            visibility = View.VISIBLE
            setOnClickListener(this@EcgQuickListActivity)
        }

        findViewById<TextView>(R.id.simple_title).text = "监测记录"

        setupList()
    }

    override fun onClick(v: View?) {
        // Handling continues only when ClickFilter.isFastClick returns true for this view.
        if (!ClickFilter.isFastClick(v)) return

        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
        }
    }

    /**
     * A null bean leaves the list unchanged. Page 1 replaces the data. A later non-empty page is
     * appended and ends load-more once pageIndex reaches totalCount (pageIndex 3, totalCount 3
     * gives loadMoreEnd). A later empty page is reported with loadMoreFail.
     */
    override fun showList(bean: EcgNormalListBean?) {
        bean?.let { data ->
            if (pageIndex == 1) {
                adapter.setNewData(data.list)
                adapter.disableLoadMoreIfNotFullPage()
            } else if (data.list.isNotEmpty()) {
                adapter.addData(data.list)
                if (pageIndex >= data.totalCount) {
                    adapter.loadMoreEnd()
                } else {
                    adapter.loadMoreComplete()
                }
            } else {
                adapter.loadMoreFail()
            }
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    /**
     * Clears the swipe spinner and resets the flag after a refresh; otherwise it re-enables
     * load-more.
     */
    override fun finishLoading() {
        if (refreshing) {
            refreshing = false
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = false
        } else
            adapter?.setEnableLoadMore(true)
    }

    override fun startLoading() {
        if (refreshing) {
            findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).isRefreshing = refreshing
        } else {
            adapter?.setEnableLoadMore(true)
        }
    }
}
