/*
 * Shows a two-column grid of health device goods and opens a goods detail screen when an item is
 * tapped. The goods list is loaded through the presenter, using the type and click position stored
 * in the fragment arguments. The presenter then calls back into the fragment to show data, report
 * errors and show or hide loading. The isRefreshing flag decides which loading UI is used: the
 * swipe-refresh spinner or a blocking dialog.
 */
package com.yf.ymyk.ui.main.newshop

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.HealthListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.HealthDeviceBean
import com.yf.ymyk.bean.HealthDeviceTitleBean
import com.yf.ymyk.ui.main.newshop.presenter.HealthDevicePresenter
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.web.ShopWebActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.fragment_health_device.*
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.HealthDeviceContract
import unnamed.ToastUtils
import unnamed.startActivity

class HealthDeviceFragment : BaseFragment(), HealthDeviceContract.View {
    override fun showError(errorMsg: String) = super<HealthDeviceContract.View>.showError(errorMsg)

    companion object {
        // Stores both values in the arguments bundle; initView reads them back, so newInstance(3,
        // 2) ends up calling loadHealthDevices("2", "3").
        fun newInstance(type: Int, clickPosition: Int): HealthDeviceFragment {
            val fragment = HealthDeviceFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putInt("clickPosition", clickPosition)
            fragment.arguments = args
            return fragment
        }
    }

    private var type: Int = 0

    private var deviceBean: HealthDeviceBean? = null
    /**
     * Keeps this default only when the fragment has no arguments, because a missing key in a
     * present bundle reads as 0.
     */
    private var clickPosition: Int = 1

    // true while the load was started by pull-to-refresh, false for the loading dialog
    private var isRefreshing = true
    private val adapter by lazy { HealthListAdapter() }
    private val presenter by lazy { HealthDevicePresenter() }


    override fun getLayoutId(): Int {
        return R.layout.fragment_health_device
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The !! throws if the presenter delivers a null bean; otherwise the goods list replaces any
     * rows already shown.
     */
    override fun showHealthDevices(bean: HealthDeviceBean?) {
        this.deviceBean = bean
        isRefreshing = false
        adapter.setNewData(bean!!.goods)
    }

    override fun showHealthDeviceTitles(bean: HealthDeviceTitleBean?) {
    }

    /**
     * Clearing the flag means later loads use the dialog, unless a pull-to-refresh sets it again.
     */
    override fun onError(errorMsg: String) {
        isRefreshing = false
        ToastUtils.showToast(this, errorMsg)
    }


    /**
     * Hides whichever loading UI the current flag value selects.
     */
    override fun hideLoading() {
        if (isRefreshing) {
            isRefreshing = false
            mSwipeRefreshLayout.isRefreshing = false
        } else {
            DialogUtils.dismissLoading(context)
        }
    }

    override fun showLoading() {

        // The flag starts true, so the first load in initView shows the swipe spinner instead of
        // the dialog.
        if (isRefreshing) {
            mSwipeRefreshLayout.isRefreshing = isRefreshing
        } else {
            DialogUtils.showLoading(context, getString(R.string.on_loading), false)
        }
    }

    override fun initView() {
        presenter.attachView(this)
        // Bundle.getInt returns 0 for a missing key, so the elvis default applies only when
        // arguments is null.
        type = arguments?.getInt("type") ?: 0
        clickPosition = arguments?.getInt("clickPosition") ?: 1
        mSwipeRefreshLayout.run {
            this.isRefreshing = true
            this.setOnRefreshListener {
                // Qualified because inside run the bare name would set the layout's own
                // isRefreshing property.
                this@HealthDeviceFragment.isRefreshing = true
                presenter.loadHealthDevices(
                    clickPosition.toString(),
                    type.toString()
                )
            }
        }

        recyclerView.run {
            layoutManager = GridLayoutManager(context, 2)
            isNestedScrollingEnabled = false
            // Spacing of 1dp, converted to pixels for the current screen density.
            addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(context, 1F)))
            adapter = this@HealthDeviceFragment.adapter
        }

        adapter.run {
            bindToRecyclerView(this@HealthDeviceFragment.recyclerView)
            disableLoadMoreIfNotFullPage()
            openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            // The cast expects every adapter item to be a GoodsBean; its id and name are passed as
            // strings to the detail screen.
            setOnItemClickListener { adapter, view, position ->
                val mallGodosBean = adapter.getItem(position) as HealthDeviceBean.GoodsBean
                val param = ArrayList<Pair<String, Any>>()
                param.add("goodsId" to mallGodosBean.goods_id.toString())
                param.add("goodsName" to mallGodosBean.goods_name.toString())
                this@HealthDeviceFragment.startActivity<NewShopDetailActivity>(param)
            }
        }
        // The first load uses the same parameters as a pull-to-refresh.
        presenter.loadHealthDevices(clickPosition.toString(), type.toString())
    }

    private fun openShopWeb(url: String, title: String, goodId: String) {
        val paramList = ArrayList<Pair<String, Any>>()
        paramList.add("URL" to url)
        paramList.add("title" to title)
        paramList.add("goodsId" to goodId)
        startActivity<ShopWebActivity>(paramList)
    }

    override fun loadData() {
    }

}
