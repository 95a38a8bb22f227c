/*
 * Shows a user's measurement records in a pull-to-refresh list, loading them through
 * MeasureListPresenter and receiving results in the overridden view callbacks. initView must
 * attach the activity to the presenter before its first getMeasureList call, and each pull repeats
 * that call with the same userId. New results replace the whole list instead of being appended to
 * it.
 */
package com.yf.ymyk.ui.recovery

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MeasureRecordListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.SPOMeasureListBean
import com.yf.ymyk.ui.recovery.presenter.MeasureListPresenter
import kotlinx.android.synthetic.main.activity_measure_list.*
import unnamed.MeasureListContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class MeasureListActivity : BaseActivity(), MeasureListContract.SwipeBackCallback, View.OnClickListener {

    private var userId = "0"
    private val records = ArrayList<SPOMeasureListBean>()
    /**
     * Starts true so the first load shows the spinner; hideLoading clears it once, and a pull sets
     * it again.
     */
    private var refreshing = true

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun showMeasureList(list: List<SPOMeasureListBean>?) {
        list?.let { rec ->
            if (rec.size > 0){
                records.clear()
                records.addAll(rec)
                adapter.setNewData(records)
            }
        }
    }

    override fun hideLoading() {
        if (refreshing) {
            refreshing = false
            measure_list_refresh_layout.isRefreshing = false
        }
    }

    override fun showLoading() {
        if (refreshing)
            measure_list_refresh_layout.isRefreshing = refreshing
    }

    private val presenter by lazy { MeasureListPresenter() }
    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        presenter.attachView(this)
        intent?.extras?.let {
            // Falls back to "0" when there are no extras or the user_id extra is missing.
            userId = it.getString("user_id")?.let { I ->
                I
            } ?: "0"
        }
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.measure_record)
        simple_left_img.setOnClickListener(this)

        // Set before the listener is added so the spinner is visible during the initial request.
        measure_list_refresh_layout.isRefreshing = true
        measure_list_refresh_layout.setOnRefreshListener {
            refreshing = true
            presenter.getMeasureList(userId)
        }

        rv_measure_list.apply {
            layoutManager = LinearLayoutManager(this@MeasureListActivity)
            isNestedScrollingEnabled = false
            adapter = this@MeasureListActivity.adapter
        }
        adapter.bindToRecyclerView(rv_measure_list)
        // Every row opens the detail screen with the same userId, and the clicked position is not
        // passed on.
        adapter.setOnItemChildClickListener { _, _, _ ->
            startActivity<MeasureRecordDetailActivity>("user_id" to userId)
        }
        presenter.getMeasureList(userId)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_measure_list
    }

    private val adapter by lazy { MeasureRecordListAdapter() }

    override fun onClick(v: View?) {
        if (v?.id == com.yf.yyb.R.id.simple_left_img) {
            finish()
        }
    }
}
