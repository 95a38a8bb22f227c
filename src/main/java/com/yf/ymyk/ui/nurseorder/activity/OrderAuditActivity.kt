/*
 * Shows the screen that follows a placed order: a toolbar with a back arrow, buttons to go home or
 * view the order, and a two-column grid of recommended goods. initView attaches the presenter,
 * wires the views, turns the refresh spinner on and asks the presenter for recommendations; the
 * presenter answers through showRecommendGoods, showError and stopRefreshing. Pull-to-refresh
 * repeats the same request. The isRefreshing flag is shared between the refresh listener and the
 * two spinner callbacks, so spinner changes from the presenter take effect only while a load is
 * marked active.
 */
package com.yf.ymyk.ui.nurseorder.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.yf.ymyk.R
import com.yf.ymyk.adapter.CartChooseListAdapter
import com.yf.ymyk.adapter.CartRecommendGoodsListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.NewShopHomePageBean
import com.yf.ymyk.ui.main.MainActivity
import com.yf.ymyk.ui.nurseorder.presenter.OrderAuditPresenter
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.web.ShopWebActivity

import unnamed.OrderAuditContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class OrderAuditActivity : BaseActivity(), OrderAuditContract.View, View.OnClickListener {
    override fun showLoading() = super<OrderAuditContract.View>.showLoading()
    override fun hideLoading() = super<OrderAuditContract.View>.hideLoading()
    override fun getLayoutId(): Int = R.layout.activity_order_audit
    private var orderId: Int = 0
    private val chooseListAdapter by lazy { CartChooseListAdapter() }
    private val recommendGoodsAdapter by lazy { CartRecommendGoodsListAdapter() }
    private val presenter by lazy { OrderAuditPresenter() }

    /**
     * Starts true because initView shows the spinner and loads at once. The refresh listener sets
     * it back to true, and stopRefreshing clears it.
     */
    private var isRefreshing = true


    /**
     * 跳转网页
     */
    private fun startShopWebActivity(url: String, title: String, goodsId: String) {
        val intent = Intent(this, ShopWebActivity::class.java)
        intent.putExtra("URL", url)
        intent.putExtra("title", title)
        intent.putExtra("goodsId", goodsId)
        startActivity(intent)
    }

    //OrderAuditContract.View

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this,errorMsg)
    }

    /**
     * 停止刷新
     */
    override fun stopRefreshing() {
        // The flag check means only the first stop after a load hides the spinner. Later calls do
        // nothing until another refresh sets the flag again.
        if (isRefreshing) {
            isRefreshing = false
            findViewById<SwipeRefreshLayout>(R.id.cart_refresh_layout).isRefreshing = false
        }
    }

    /**
     * 显示刷新
     */
    override fun startRefreshing() {
        // Shows the spinner only while the flag is set, so a start from the presenter after a stop
        // is ignored.
        if (isRefreshing) {
            findViewById<SwipeRefreshLayout>(R.id.cart_refresh_layout).isRefreshing = isRefreshing
        }
    }

    override fun initView() {
        // Attached before any load is requested, so the presenter's callbacks have a view to
        // reach.
        presenter.attachView(this)
        //顶部
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        ToolbarUtils.setTitleBar(this, toolbar)
        intent?.extras?.let {
            // If the extras have no "orderID" key, Bundle.getInt gives 0, the same as the field's
            // default.
            orderId = it.getInt("orderID")
        }
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_title).text =
            resources.getString(R.string.nurse_order_success)
        //返回
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        //首页
        findViewById<TextView>(R.id.tv_to_home).setOnClickListener(this)
        //查看订单
        findViewById<TextView>(R.id.tv_see_order).setOnClickListener(this)
        //推荐商品列表
        findViewById<RecyclerView>(R.id.rv_recommend_shop).apply {
            layoutManager = GridLayoutManager(this@OrderAuditActivity, 2)
            isNestedScrollingEnabled = false
            adapter = recommendGoodsAdapter
        }
        recommendGoodsAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_recommend_shop))
        recommendGoodsAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as NewShopHomePageBean.HotGoodsBean
            val intent = Intent(this@OrderAuditActivity, NewShopDetailActivity::class.java)
            intent.putExtra("goodsId", bean.goods_id.toString())
            intent.putExtra("goodsName", bean.goods_name.toString())
            startActivity(intent)
        }
        //下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.cart_refresh_layout).apply {
            isRefreshing = true
            setOnRefreshListener {
                chooseListAdapter.setEnableLoadMore(false)
                this@OrderAuditActivity.isRefreshing = true
                presenter.loadRecommendGoods("")
            }
        }
        // The first load, matching the spinner turned on above.
        presenter.loadRecommendGoods("")

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            //跳转首页
            R.id.tv_to_home -> {
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("position", 0)
                startActivity(intent)
                // Finishing after the start removes this screen, so pressing back from the home
                // screen does not come back here.
                finish()
            }
            //查看订单
            R.id.tv_see_order -> {
            }
        }
    }


    /**
     * 推荐商品列表
     */
    override fun showRecommendGoods(bean: NewShopHomePageBean?) {
        bean?.let {
            // A null bean or an empty hot_goods list keeps the current grid, so a refresh that
            // returns nothing does not clear the goods already shown.
            if (it.hot_goods != null && it.hot_goods.size > 0) {
                recommendGoodsAdapter.setNewData(it.hot_goods)
            }
        }
    }



}
