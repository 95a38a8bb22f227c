/*
 * Shows one shop item's detail page. initView reads the item id, group id and team flag from the
 * launching intent, attaches itself to the presenter, wires the click targets and the three lists,
 * and then asks the presenter for the item detail. The presenter later reports back through
 * showGoodsDetail, which fills in the price, the banner, the detail images, the colors and the
 * gifts. Clicks go to closing the page, sharing, confirming an order or opening customer-service
 * chat.
 */
package com.yf.ymyk.ui.shop.detail.tryvip

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.yf.ymyk.R
import com.yf.ymyk.adapter.BannerAdapter
import com.yf.ymyk.adapter.ImageAdapter
import com.yf.ymyk.adapter.NewShopOrderDetailGiftAdapter
import com.yf.ymyk.adapter.ShopDetailColorListAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.GoodsDetailBean
import com.yf.ymyk.ui.main.newshop.GoodsShareActivity
import com.yf.ymyk.ui.order.ConfirmOrderActivity
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.TryContract

/**
 * Implements TryContract.TryView so the presenter can report loading, errors and the detail result
 * here, and serves as the single click listener for all four click targets.
 */
class NewShopDetailActivity : BaseActivity(), TryContract.TryView, View.OnClickListener {

    /**
     * Stays null until the first non-null result reaches showGoodsDetail, after which it holds the
     * latest bean.
     */
    private var goodsDetail: GoodsDetailBean? = null
    private val imgAdapter: ImageAdapter by lazy {
        ImageAdapter()
    }
    private val presenter: TryPresenter by lazy {
        TryPresenter()
    }
    /**
     * Stays empty if the intent has no "goodsId" extra, and even then it is still passed to
     * loadGoodsDetail and to the share screen.
     */
    private var goodsId: String = ""
    private var goodsName: String = ""

    //颜色adapter
    private val colorAdapter: ShopDetailColorListAdapter by lazy {
        ShopDetailColorListAdapter()
    }
    /**
     * Owned by the activity and refilled in place, so colorAdapter always gets this same list
     * instance.
     */
    private val colorInfoList: ArrayList<GoodsDetailBean.ColorInfoBean> = arrayListOf()

    //礼包adapter
    private val giftAdapter: NewShopOrderDetailGiftAdapter by lazy {
        NewShopOrderDetailGiftAdapter()
    }
    private val packageList: ArrayList<GoodsDetailBean.PackageListBean> = arrayListOf()

    //开团是注意全局变量赋值
    private var groupId: String = ""
    /**
     * fromTeam and groupId are read once in initView and forwarded unchanged when buying.
     */
    private var fromTeam: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_detail_new
    }

    private fun initRecyclerViews() {
        val imagesRv: RecyclerView = findViewById(R.id.imgRecyclerView)
        // Turns off nested scrolling so the list does not handle nested scroll events itself.
        imagesRv.isNestedScrollingEnabled = false
        imagesRv.layoutManager = LinearLayoutManager(this)
        imagesRv.adapter = imgAdapter

        imgAdapter.bindToRecyclerView(findViewById(R.id.imgRecyclerView))

        //颜色
        val colorRv: RecyclerView = findViewById(R.id.rv_color)
        // Lays the colors out as a horizontal strip.
        colorRv.layoutManager = LinearLayoutManager(colorRv.context,LinearLayoutManager.HORIZONTAL,false)
        colorRv.isNestedScrollingEnabled = false
        colorRv.adapter = colorAdapter

        //礼包
        val giftRv: RecyclerView = findViewById(R.id.rv_detail_gift)
        giftRv.layoutManager = LinearLayoutManager(giftRv.context)
        giftRv.isNestedScrollingEnabled = false
        giftRv.adapter = giftAdapter

        giftAdapter.bindToRecyclerView(findViewById(R.id.rv_detail_gift))
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoadingDialog(this)
    }

    /**
     * A null result returns early, so whatever data was shown before stays on screen.
     */
    override fun showGoodsDetail(it: GoodsDetailBean?) {
            if (it == null) {
                return
            }
            goodsDetail = it

            // 基础信息填充
            findViewById<TextView>(R.id.buy).text = "¥${it.discountAmount}元立刻购买"
            findViewById<TextView>(R.id.moneyTxt).text = it.discountAmount
            findViewById<TextView>(R.id.numTxt).text = "销量：${it.goodsSales}件"
            findViewById<TextView>(R.id.tv_original_money).text = "原价¥ ${it.goodsAmount}"
            // Assigning flags replaces all existing paint flags, leaving only anti-aliasing and
            // strike-through, so the original price shows crossed out.
            findViewById<TextView>(R.id.tv_original_money).paint.flags =
            Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView>(R.id.nameTxt).text = it.goodsName
            // The banner is configured only when images exist, so an empty list leaves it unset.
            if (it.goodsImages.isNotEmpty()) {
                val bannerAdapter = BannerAdapter(it.goodsImages)
                findViewById<Banner<String, BannerAdapter>>(R.id.banner).apply {
                    this.setAdapter(bannerAdapter)
                    // Registering the activity as the lifecycle owner lets the banner follow this
                    // activity's lifecycle.
                    this.addBannerLifecycleObserver(this@NewShopDetailActivity)
                    this.setIndicator(CircleIndicator(this@NewShopDetailActivity))
                }
            }
            // An empty list keeps the images set earlier instead of clearing them, and the color
            // and gift blocks below do the same.
            if (it.goodsDetailImages.isNotEmpty()) {
                imgAdapter.setNewData(it.goodsDetailImages)
            }

            //颜色数据
        if (it.colorInfo.isNotEmpty()) {
            colorInfoList.clear()
            colorInfoList.addAll(it.colorInfo)
            colorAdapter.setNewData(colorInfoList)
        }

        //礼包数据
        if (it.packageList.isNotEmpty()) {
            packageList.clear()
            packageList.addAll(it.packageList)
            giftAdapter.setNewData(packageList)
        }

    }

    override fun showLoading() {
        DialogUtils.showLoadingDialog(this, getString(R.string.on_loading), false)
    }

    override fun initView() {
        intent?.extras?.let {
            // getBoolean returns false when the key is missing, so the default is a non-team
            // purchase.
            fromTeam = it.getBoolean("isFromTeam")
            groupId = it.getString("groupId") ?: ""
            goodsId = it.getString("goodsId") ?: ""
            goodsName = it.getString("goodsName") ?: ""
        }
        // Attaching happens before loadGoodsDetail so that the presenter has a view to report to.
        presenter.attachView(this)

        findViewById<TextView>(R.id.simple_title).text = "商品详情"
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_right_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_right_img).setImageResource(R.mipmap.icon_share)
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<ImageView>(R.id.simple_right_img).setOnClickListener(this)
        findViewById<TextView>(R.id.buy).setOnClickListener(this)
        //客服
        findViewById<TextView>(R.id.tv_custom_service).setOnClickListener(this)

        // The adapters are bound before the load starts, so showGoodsDetail can hand data straight
        // to them.
        initRecyclerViews()

        presenter.loadGoodsDetail(goodsId)
    }

    override fun onClick(v: View?) {
        // Any click that ClickFilter rejects is dropped before the id is checked.
        if (!ClickFilter.isValidClick(v)) {
            return
        }
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.simple_right_img -> {
                start<GoodsShareActivity>("goodsId" to goodsId)
            }
            R.id.buy -> {//购买
                // Sends the team flag, the group id and the item id, together with a fixed color
                // id of "0" and an empty color name.
                start<ConfirmOrderActivity>(
                    "isFromTeam" to fromTeam,
                    "groupId" to groupId,
                    "goodsId" to goodsId,
                    "good_color_id" to "0",
                    "color_name" to ""
                )
            }
            R.id.tv_custom_service->{//环信客服
                // Opens a help-desk chat through IntentBuilder for a fixed service IM account.
                startActivity(IntentBuilder(this).setServiceIMNumber("helpdesk-im-account").build())
            }
        }
    }
}
