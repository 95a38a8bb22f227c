/*
 * Shows one list of combo entries for the type passed in its arguments, loading them through
 * MyComboListPresenter and rendering them with MineComboListAdapter inside a swipe-to-refresh
 * RecyclerView. initView attaches the presenter, reads the type, builds the list UI and requests
 * the first load. Results come back through the contract view methods showLoading, hideLoading,
 * showList and showError. The firstLoad flag picks whether progress appears on the refresh
 * indicator or as a dialog. Tapping a row opens MyComboDetailActivity, while a child view tap
 * opens NewShopDetailActivity for the same goods.
 */
package com.yf.ymyk.ui.mycombo

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.MineComboListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.MyComboListBean
import com.yf.ymyk.ui.mycombo.presenter.MyComboListPresenter
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.MyComboListContract
import unnamed.showToast

class MyComboFragment : BaseFragment(), MyComboListContract.View {

    var type = 0

    /**
     * Lazy, so the adapter is built with whatever type holds at first use; initView sets type
     * before setupRecyclerView first touches it, and reversing that order would build the adapter
     * with 0.
     */
    private val adapter by lazy { MineComboListAdapter(type) }

    private val presenter by lazy { MyComboListPresenter() }

    // While true, loading is shown by the swipe-refresh indicator instead of a dialog
    private var firstLoad = true

    /**
     * Item child clicks index into this list, so it must hold the rows in the order the adapter
     * shows them, as showList keeps them.
     */
    val list = mutableListOf<MyComboListBean.ListBean>()

    companion object {
        // Only "type" is read back, in initView; "status" is stored in the arguments but not read
        // in this class.
        fun newInstance(status: Int, type: Int): MyComboFragment {
            val fragment = MyComboFragment()
            val args = Bundle()
            args.putInt("status", status)
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupRecyclerView() {
        val swr = requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
        // Turns the indicator on at once so the first request, made right after in initView, shows
        // progress.
        swr.isRefreshing = true
        swr.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Setting firstLoad again makes this reload report progress on the indicator
                // already spinning rather than in a dialog.
                firstLoad = true
                presenter.loadList(type.toString())
            }
        })

        val recycle_view = requireView().findViewById<RecyclerView>(R.id.mRecycleView)
        recycle_view.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils.dp2px(
                        it.context, 1f
                    )
                )
            )
            it.adapter = adapter
        }

        adapter.run {
            bindToRecyclerView(requireView().findViewById(R.id.mRecycleView))
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            // Reads the row from the adapter's own data and forwards its service id, goods id,
            // name, order time and remaining days to the detail screen.
            setOnItemClickListener { adapter, _, position ->
                val data = adapter.data[position] as MyComboListBean.ListBean
                val parameters =
                    mutableListOf<Pair<String, Any?>>().apply {
                        add("service_id" to data.serviceId.toString())
                        add("goodsId" to data.goodsId.toString())
                        add("title" to data.goodsName)
                        add("order_time" to data.orderTime)
                        add("residue_day" to data.remain)
                    }
                jump<MyComboDetailActivity>(parameters)
            }

            // Looks the row up in list rather than in the adapter data, then passes only the goods
            // id and name.
            setOnItemChildClickListener { adapter, view, position ->
                val item = list[position]
                val parameters = ArrayList<Pair<String, Any?>>()
                parameters.add("goodsId" to item.goodsId.toString())
                parameters.add("goodsName" to item.goodsName.toString())
                jump<NewShopDetailActivity>(parameters)
            }
        }
    }

    override fun showError(errorMsg: String) {
        showToast(errorMsg)
    }

    override fun hideLoading() {
        // The first hide after a load or refresh clears firstLoad, so any load started afterwards
        // without a pull uses the dialog instead of the indicator.
        if (firstLoad) {
            firstLoad = false
            val swr = requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
            swr.isRefreshing = false
        } else
            DialogUtils.hideLoading(context)
    }

    override fun showLoading() {
        if (firstLoad) {
            val swr = requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)
            // firstLoad is true in this branch, so this keeps the indicator spinning.
            swr.isRefreshing = firstLoad
        } else {
            DialogUtils.showLoading(context, getString(R.string.on_loading), false)
        }
    }

    /**
     * Left empty; the first request is made from initView.
     */
    override fun loadData() {

    }

    override fun initView() {
        // Attached before loadList so the results have a view to report to.
        presenter.attachView(this)
        type = arguments?.getInt("type", 0) ?: 0
        setupRecyclerView()
        presenter.loadList(type.toString())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_inquiry_list
    }

    override fun showList(bean: MyComboListBean?) {
        bean?.let {
            // A null bean or an empty list leaves the previous rows on screen; only a non-empty
            // result replaces them.
            if (it.list.isNotEmpty()) {
                list.clear()
                list.addAll(it.list)
                adapter.setNewData(list)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
