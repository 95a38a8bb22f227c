/*
 * Shows a trial service package's goods detail and routes the user to share, buy or customer
 * service from it. initView reads goodsId and goodsName from the intent extras, sets up the title
 * bar, click listeners and detail image list, then asks the presenter to load the goods. When
 * showGoodsDetail gets a bean, it fills the price and sales texts, the banner and the image list,
 * and keeps the bean in mData. The buy click reads mData, so buying only works once a bean has
 * arrived. A private startActivity extension builds each launch intent from key/value pairs.
 */
package com.yf.ymyk.ui.shop.detail.tryvip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.yf.ymyk.R.id as ymykId
import com.yf.ymyk.adapter.BannerAdapter
import com.yf.ymyk.adapter.ImageAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.GoodsShareBean
import com.yf.ymyk.ui.main.newshop.GoodsShareActivity
import com.yf.ymyk.ui.shop.detail.choosedevice.ChooseDeviceActivity
import com.yf.ymyk.ui.vip.buy.VipBuyActivity
import com.yf.yyb.R
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.io.Serializable
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.ShopDetailView
import unnamed.ToastUtils

class SVIPTryShopDetailActivity : BaseActivity() ,ShopDetailView, View.OnClickListener{
    /**
     * Assigned only in initView from the intent's extras, so the activity must be started with an
     * extras bundle before these are read.
     */
    lateinit var goodsId: String
    lateinit var goodsName: String
    /**
     * Set only by showGoodsDetail with a non-null bean, and the buy click checks isInitialized so
     * a tap before loading does nothing.
     */
    lateinit var mData: GoodsShareBean;

    override fun getLayoutId(): Int {
        return R.layout.activity_svip_try
    }

    private val imageAdapter: ImageAdapter by lazy { ImageAdapter() }
    /**
     * Created on first use, and attached to this view in initView before the detail request is
     * made.
     */
    private val presenter: TryPresenter by lazy { TryPresenter() }
    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun showLoading() {
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }


    private fun initRecyclerView() {
        findViewById<RecyclerView>(ymykId.imgRecyclerView).apply {
            // Nested scrolling is turned off for the detail image list.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this@SVIPTryShopDetailActivity)
            adapter = imageAdapter
        }.also {
            // The view is looked up again by the same id, so the adapter is bound to the
            // RecyclerView it was just set on.
            imageAdapter.bindToRecyclerView(findViewById<RecyclerView>(ymykId.imgRecyclerView))
        }

    }

    override fun initView() {
        intent?.extras?.let {
            // A missing key gives an empty string, so a missing goodsId still reaches
            // loadGoodsDetail, as "".
            goodsId = it.getString("goodsId") ?: ""
            goodsName = it.getString("goodsName") ?: ""
        }
        presenter.attachView(this)

        // An empty or missing name falls back to a fixed default title.
        if (!TextUtils.isEmpty(goodsName)) {
            findViewById<TextView>(ymykId.simple_title).setText(goodsName)
        } else {
            findViewById<TextView>(ymykId.simple_title).setText("呼吸机试用服务包")
        }
        findViewById<ImageView>(ymykId.simple_left_img).setVisibility(View.VISIBLE)
        findViewById<ImageView>(ymykId.simple_right_img).setVisibility(View.VISIBLE)// svip体验包分享

        findViewById<ImageView>(ymykId.simple_right_img).setImageResource(R.mipmap.ic_mine_shared)
        findViewById<ImageView>(ymykId.simple_left_img).setOnClickListener(this)
        findViewById<ImageView>(ymykId.simple_right_img).setOnClickListener(this)


        findViewById<TextView>(ymykId.buy).setOnClickListener(this)
        findViewById<TextView>(ymykId.tv_custom_service).setOnClickListener(this)
        initRecyclerView()
        presenter.loadGoodsDetail(goodsId)
    }

    override fun showGoodsDetail(goodsShareBean: GoodsShareBean?) {
        // A null bean returns early and leaves mData unset, which keeps the buy button inert.
        goodsShareBean?:return
        mData = goodsShareBean
        // goods_amount is turned into a string and wrapped in the buy label, for example 99 gives
        // "¥99元立刻购买".
        findViewById<TextView>(ymykId.buy).setText("¥"+goodsShareBean.goods_amount.toString()+"元立刻购买")
        findViewById<TextView>(ymykId.moneyTxt).setText(goodsShareBean.goods_amount)
        findViewById<TextView>(ymykId.numTxt).setText("销量："+goodsShareBean.goods_sales+"件")
        findViewById<TextView>(ymykId.tv_original_money).setText("原价¥ "+goodsShareBean.discount_amount)
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
        // original price shows crossed out.
        findViewById<TextView>(ymykId.tv_original_money).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG);
        //图片轮播
        if(goodsShareBean.goods_images != null && goodsShareBean.goods_images.size>0
            && goodsShareBean.goods_images[0] != null){
            // The banner is only given an adapter when the image list is non-empty and its first
            // entry is non-null. Otherwise the banner is left as it was.
            findViewById<Banner<String, BannerAdapter>>(ymykId.banner)
                    .setAdapter(BannerAdapter(goodsShareBean.goods_images))
                    .addBannerLifecycleObserver(this)//添加生命周期观察者
                    .setIndicator(CircleIndicator(this))
        }
        if( goodsShareBean.goods_detail_images != null &&
            goodsShareBean.goods_detail_images.size>0
            && goodsShareBean.goods_detail_images[0] != null){
            // The same check applies to the detail images, and an empty list keeps the adapter's
            // previous data.
            imageAdapter.setNewData(goodsShareBean.goods_detail_images)
        }
    }

    /**
     * 扩展
     */
    private inline fun <reified T: Activity> Context.startActivity(vararg params: Pair<String, Any>?) {
        // T is reified, so the target class is resolved at each call site.
        val intent = Intent(this, T::class.java)
        if (params.isNotEmpty()) {
            fillIntentArguments(intent, params)
        }
        startActivity(intent)
    }

    /**
     * 扩展
     */
    private fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any>?>) {
        // Null pairs are skipped.
        params.forEach {
            if (it != null) {
                val value = it.second
                // The first matching branch wins. String comes before CharSequence so the String
                // overload is used, and Parcelable comes before Serializable so a value
                // implementing both goes in as Parcelable. Unmatched types fall to else and are
                // dropped without an extra.
                when (value) {
                    is Int -> intent.putExtra(it.first, value)
                    is Byte -> intent.putExtra(it.first, value)
                    is Char -> intent.putExtra(it.first, value)
                    is Short -> intent.putExtra(it.first, value)
                    is Boolean -> intent.putExtra(it.first, value)
                    is Long -> intent.putExtra(it.first, value)
                    is Float -> intent.putExtra(it.first, value)
                    is Double -> intent.putExtra(it.first, value)
                    is String -> intent.putExtra(it.first, value)
                    is CharSequence -> intent.putExtra(it.first, value)
                    is Parcelable -> intent.putExtra(it.first, value)
                    is Array<*> -> intent.putExtra(it.first, value as Serializable)
                    is ArrayList<*> -> intent.putExtra(it.first, value as Serializable)
                    is Serializable -> intent.putExtra(it.first, value)
                    is BooleanArray -> intent.putExtra(it.first, value)
                    is ByteArray -> intent.putExtra(it.first, value)
                    is ShortArray -> intent.putExtra(it.first, value)
                    is CharArray -> intent.putExtra(it.first, value)
                    is IntArray -> intent.putExtra(it.first, value)
                    is LongArray -> intent.putExtra(it.first, value)
                    is FloatArray -> intent.putExtra(it.first, value)
                    is DoubleArray -> intent.putExtra(it.first, value)
                    is Bundle -> intent.putExtra(it.first, value)
                    is Intent -> intent.putExtra(it.first, value as Parcelable)
                    else -> Unit
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Clicks that ClickFilter rejects are ignored before any id is checked.
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.simple_right_img -> {
                // The share screen gets only the goodsId.
                startActivity<GoodsShareActivity>("goodsId" to goodsId)

            }
            R.id.buy -> {
                if (!this::mData.isInitialized) return
                // vip_type 3 opens VipBuyActivity with vip_id as a string and userID "0". Any
                // other type opens ChooseDeviceActivity with the goodsId.
                if(mData.vip_type == 3)
                {
                    startActivity<VipBuyActivity>("vipId" to mData.vip_id.toString(),"userID" to "0")

                }else
                {
                    startActivity<ChooseDeviceActivity>("goodsId" to goodsId)
                }
            }

            R.id.tv_custom_service -> {
                // Here the Activity's own startActivity(Intent) runs, not the pair extension, with
                // the help-desk chat intent built for a fixed service IM number.
                startActivity(IntentBuilder(this).setServiceIMNumber("kefu123456").build())
            }
        }
    }

}
