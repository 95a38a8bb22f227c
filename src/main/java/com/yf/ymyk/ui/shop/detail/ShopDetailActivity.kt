/*
 * Shows the detail screen for VIP plans. initView sets up the title bar and the two lists,
 * attaches the presenter and asks it to load. The presenter then calls back showLoading,
 * hideLoading, and either showVipDetail or showError. showVipDetail fills in the price, sales,
 * banner and both adapters. After that, the selection in the plan list drives both price labels
 * and decides which vipID the buy button passes to VipBuyActivity.
 */
package com.yf.ymyk.ui.shop.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.BannerAdapter
import com.yf.ymyk.adapter.ImageAdapter
import com.yf.ymyk.adapter.ShopDetailVipAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.VipSleepDetailBean
import com.yf.ymyk.ui.vip.buy.VipBuyActivity
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.ShopDetailContract
import unnamed.ToastUtils

class ShopDetailActivity : BaseActivity(), ShopDetailContract.View, View.OnClickListener {
    /**
     * Holds the plan list; onClick reads its selectedPosition, so the selection must point at a
     * loaded item before buy is pressed.
     */
    private val vipAdapter: ShopDetailVipAdapter by lazy { ShopDetailVipAdapter() }
    private val imageAdapter: ImageAdapter by lazy { ImageAdapter() }

    private fun setupRecyclerViews() {
        findViewById<RecyclerView>(R.id.vipRecyclerView).apply {
            // Plans are laid out side by side in a horizontal row; nested scrolling is turned off
            // here and on the image list.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@ShopDetailActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = vipAdapter
            vipAdapter.bindToRecyclerView(this@ShopDetailActivity.findViewById(R.id.vipRecyclerView))

            // Tapping a plan moves the selection and rewrites both price labels from that item's
            // amount, keeping them in step with what buy will send.
            vipAdapter.setOnItemClickListener { _, _, position ->
                vipAdapter.selectPosition(position)
                this@ShopDetailActivity.findViewById<TextView>(R.id.buy).text = "${vipAdapter.data[position].amount}元立刻购买"
                this@ShopDetailActivity.findViewById<TextView>(R.id.moneyTxt).text = vipAdapter.data[position].amount
            }
        }
        findViewById<RecyclerView>(R.id.imgRecyclerView).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@ShopDetailActivity)
            adapter = imageAdapter
            imageAdapter.bindToRecyclerView(this@ShopDetailActivity.findViewById(R.id.imgRecyclerView))
        }
    }

    private val presenter: ShopDetailPresenter by lazy { ShopDetailPresenter() }

    /**
     * A null bean does nothing. Otherwise the first plan is preselected and both labels show its
     * amount, so list must hold at least one entry. For example, a first amount of 99 makes the
     * button read 99 followed by the purchase text.
     */
    override fun showVipDetail(bean: VipSleepDetailBean?) {
        bean?.let {
            it.list[0].isSelected = true
            findViewById<TextView>(R.id.buy).text = "${it.list[0].amount}元立刻购买"
            findViewById<TextView>(R.id.moneyTxt).text = it.list[0].amount
            findViewById<TextView>(R.id.numTxt).text = "销量：${it.sales}件"
            findViewById<Banner<String, BannerAdapter>>(R.id.banner).apply {
                // The banner gets a new mutable list built from bannerUrl and is tied to this
                // activity's lifecycle through the observer.
                setAdapter(BannerAdapter(it.bannerUrl.toMutableList()))
                addBannerLifecycleObserver(this@ShopDetailActivity)
                setIndicator(CircleIndicator(this@ShopDetailActivity))
            }
            // setNewData replaces each adapter's contents; the plan list keeps the isSelected flag
            // set above.
            vipAdapter.setNewData(it.list)
            imageAdapter.setNewData(it.contentUrl)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, resources.getString(R.string.on_loading), false)
    }

    /**
     * attachView must run before loadVipDetail so the presenter's callbacks find a view, and
     * setupRecyclerViews binds the adapters before any data arrives.
     */
    override fun initView() {
        presenter.attachView(this)
        findViewById<TextView>(R.id.simple_title).text = "商品详情"
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.buy).setOnClickListener(this)
        setupRecyclerViews()
        presenter.loadVipDetail()
    }

    /**
     * A click counts only when ClickFilter.isFastClick returns true; buy sends the vipID of the
     * currently selected plan as the vipId extra.
     */
    override fun onClick(v: View?) {
        if (!ClickFilter.isFastClick(v)) {
            return
        }
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.buy -> {
                startActivity<VipBuyActivity>("vipId" to "${vipAdapter.data[vipAdapter.selectedPosition].vipID}")
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_shop_detail
}
