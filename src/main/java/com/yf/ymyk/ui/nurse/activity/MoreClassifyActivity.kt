/*
 * Shows nurse service categories as an expandable list loaded through NurseMoreClassifyPresenter.
 * initView attaches this activity as the presenter's view, wires the back, search and
 * pull-to-refresh controls, then requests the first load. The presenter answers through
 * showLoading, getMoreClassifySuccess or showError, and hideLoading. The refreshing flag links the
 * refresh listener to those loading callbacks.
 */
package com.yf.ymyk.ui.nurse.activity

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.NurseMoreClassifyBean
import com.yf.ymyk.ui.nurse.presenter.NurseMoreClassifyPresenter
import com.yf.ymyk.ui.search.SearchActivity
import kotlinx.android.synthetic.main.activity_more_classify.*
import unnamed.NurseClassifyExpandableAdapter
import unnamed.NurseMoreClassifyContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class MoreClassifyActivity : BaseActivity(), NurseMoreClassifyContract.View, View.OnClickListener {

    /**
     * The presenter is built on the first getPresenter call, which is the attachView call in
     * initView, so it exists before any search request.
     */
    private val presenterLazy: Lazy<NurseMoreClassifyPresenter> = lazy { NurseMoreClassifyPresenter() }

    //键盘搜索关键字
    private var keyword: String = ""

    private var classifyBean: NurseMoreClassifyBean? = null

    var groups: MutableList<NurseMoreClassifyBean.ListBean> = ArrayList()
    var adapter: NurseClassifyExpandableAdapter? = null

    /**
     * Starts true so the first load shows the spinner too; hideLoading clears it and each
     * pull-to-refresh sets it again.
     */
    private var refreshing = true

    override fun getLayoutId(): Int {
        return R.layout.activity_more_classify
    }

    override fun initView() {
        getPresenter().attachView(this)


        ToolbarUtils.setTitleBar(this, more_classify_toolbar)

        simple_left_img.setOnClickListener(this)

        ll_search.setOnClickListener(this)

        //刷新相关监听
        more_classify_refresh_layout.run {
            // Shows the spinner at once, before the first request in initView is sent.
            setRefreshing(true)
            setOnRefreshListener {
                refreshing = true
                getPresenter().run {
                    searchClassify(keyword)
                }
            }
        }

        //屏蔽直接跳转详情监听
        more_classify_expandable_list_view.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                id: Long
            ): Boolean {
                // Returning true consumes the tap, so a group can never be collapsed by the user
                // and stays as expanded as getMoreClassifySuccess left it.
                return true
            }
        })
        more_classify_expandable_list_view.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(
                parent: ExpandableListView?,
                v: View?,
                groupPosition: Int,
                childPosition: Int,
                id: Long
            ): Boolean {
                // Consuming the child tap means the list itself takes no action when an item is
                // tapped.
                return true
            }
        })

        // Sent only after all listeners are set, so the result always finds the list wired.
        getPresenter().searchClassify(keyword)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.ll_search -> {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("fragmentType", "GoodsSearchFragment")
                startActivity(intent)
            }
        }
    }

    override fun showLoading() {
        // Touches the spinner only while a load is marked as refreshing.
        if (refreshing) {
            more_classify_refresh_layout.setRefreshing(refreshing)
        }
    }

    override fun getMoreClassifySuccess(bean: NurseMoreClassifyBean?) {
        // A null or empty result leaves the previous groups and adapter on screen unchanged.
        if (bean != null && bean.list != null && bean.list.size > 0) {
            //赋值
            classifyBean = bean

            groups.clear()
            groups.addAll(bean.list)

            // A new adapter is made on every success, over the same groups list that was just
            // refilled.
            adapter = NurseClassifyExpandableAdapter(this, groups)

            // After this, every group index is expanded; with 3 groups, indices 0, 1 and 2 are
            // opened.
            more_classify_expandable_list_view.setAdapter(adapter)

            (0 until (groups.size)).forEach { i ->
                more_classify_expandable_list_view.expandGroup(i);
            }

        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        // Only the first hideLoading after a load clears the flag and stops the spinner; later
        // calls do nothing.
        if (refreshing) {
            refreshing = false
            more_classify_refresh_layout.setRefreshing(false)
        }
    }

    private fun getPresenter(): NurseMoreClassifyPresenter {
        return presenterLazy.value
    }


}
