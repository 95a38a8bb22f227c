/*
 * Loads the shop home page through NewShopPresenter and shows its banners and goods grid. initView
 * wires the buttons and the swipe-to-refresh, then starts the first load, and showNewShopHome
 * fills the banner and the list. The isRefreshing flag decides whether showLoading and hideLoading
 * drive the swipe spinner or a loading dialog; it is reset after each result or error. The
 * presenter is attached in initView and detached in onDestroyView.
 */
package com.yf.ymyk.ui.main.newshop

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.BannerAdapter
import com.yf.ymyk.adapter.ShopPageGoodsListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.NewShopHomePageBean
import com.yf.ymyk.ui.cart.ShoppingCartActivity
import com.yf.ymyk.ui.main.newshop.presenter.NewShopPresenter
import com.yf.ymyk.ui.search.SearchActivity
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import unnamed.DensityUtils
import unnamed.DialogUtils
import unnamed.NewShopContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.acceptFilter
import unnamed.navigationTo

/**
 * 商城 (the shop tab of the main page): top banners and the goods list of the shop home; a goods
 * opens its detail, the search box the goods search, the entries the health devices, the health
 * packages and the cart.
 */
class NewShopFragment : BaseFragment(), NewShopContract.View, View.OnClickListener {

    companion object {
        /**
         * Stores type in the arguments under "type", where it survives recreation of the fragment.
         */
        fun newInstance(type: Int) = NewShopFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    // true while the load was started by pull-to-refresh, false for the loading dialog
    private var isRefreshing = true
    private val presenter by lazy { NewShopPresenter() }
    private val adapter by lazy { ShopPageGoodsListAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_new_shop

    override fun initView() {
        presenter.attachView(this)
        val root = requireView()
        ToolbarUtils.setTitleBar(this, root.findViewById(R.id.toolbar))
        root.findViewById<View>(R.id.tv_search).setOnClickListener(this)
        root.findViewById<View>(R.id.tv_health_device).setOnClickListener(this)
        root.findViewById<View>(R.id.tv_health_combo).setOnClickListener(this)
        root.findViewById<View>(R.id.tv_cart).setOnClickListener(this)

        root.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).apply {
            // Inside this apply block, isRefreshing resolves to the SwipeRefreshLayout property,
            // so this line shows the spinner. The fragment's own flag is already true from its
            // initializer.
            isRefreshing = true
            setOnRefreshListener {
                // Qualified so it sets the fragment's flag rather than the layout's. This makes
                // showLoading use the spinner instead of the dialog for a pull.
                this@NewShopFragment.isRefreshing = true
                presenter.loadNewShopHome("")
            }
        }
        val recyclerView = root.findViewById<RecyclerView>(R.id.rv_goods)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.isNestedScrollingEnabled = false
        // A 1 dp gap converted to pixels for the screen density, for example 3 px at density 3.
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(recyclerView.context, 1f)))
        recyclerView.adapter = adapter
        adapter.bindToRecyclerView(recyclerView)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        // The cast assumes every item is a GoodsBean, which holds because the list is filled only
        // by setNewData(bean.goods).
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as NewShopHomePageBean.GoodsBean
            navigationTo<NewShopDetailActivity>(
                "goodsId" to bean.goods_id.toString(),
                "goodsName" to bean.goods_name.toString()
            )
        }
        // The first load runs while the fragment's flag is still true, so its progress uses the
        // spinner rather than the dialog.
        presenter.loadNewShopHome("")
    }

    override fun showNewShopHome(bean: NewShopHomePageBean?) {
        // Cleared even for a null result, so any later load not started by a pull shows the
        // dialog.
        isRefreshing = false
        bean ?: return
        // Each banner entry becomes a full image address by putting the image host in front of
        // banner_url.
        val urls = bean.banner_top?.map { "https://images.example/" + it.banner_url }?.toMutableList()
        // With no banners, the banner view keeps whatever it showed before.
        if (!urls.isNullOrEmpty()) {
            requireView().findViewById<Banner<String, BannerAdapter>>(R.id.banner).apply {
                setAdapter(BannerAdapter(urls))
                addBannerLifecycleObserver(this@NewShopFragment)
                setIndicator(CircleIndicator(requireContext()))
            }
        }
        adapter.setNewData(bean.goods)
    }

    override fun onClick(v: View?) {
        if (!v.acceptFilter()) return
        when (v?.id) {
            R.id.tv_search -> navigationTo<SearchActivity>("fragmentType" to SearchActivity.GOODS_SEARCH_FRAGMENT)
            R.id.tv_health_device -> navigationTo<HealthDeviceActivity>("clickPosition" to 1)
            R.id.tv_health_combo -> navigationTo<HealthDeviceActivity>("clickPosition" to 2)
            R.id.tv_cart -> navigationTo<ShoppingCartActivity>()
        }
    }

    override fun showLoading() {
        // A load started by a pull shows the swipe spinner; any other load shows a loading dialog.
        if (isRefreshing) {
            view?.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)?.isRefreshing = true
        } else {
            DialogUtils.showLoading(context, getString(R.string.on_loading), false)
        }
    }

    override fun hideLoading() {
        if (isRefreshing) {
            // Reset here so that a later load not started by a pull falls back to the dialog.
            isRefreshing = false
            view?.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)?.isRefreshing = false
        } else {
            DialogUtils.hideLoading(context)
        }
    }

    override fun showError(errorMsg: String) {
        // An error also clears the flag, but the spinner itself is stopped only in hideLoading.
        isRefreshing = false
        ToastUtils.showToast(this, errorMsg)
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }
}
