/*
 * initView reads the plan and doctor ids and asks the presenter for the plan, and showVipDetail
 * fills in the page and keeps the bean. A tap on buy asks the presenter to create the order.
 * showOrderDetail then opens PayControlActivity with the order's id and time and the IS_FROM
 * marker for this screen. The presenter is attached in initView and detached in onDestroy.
 */
package com.yf.ymyk.ui.vip.buy

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.OrderVipDetailBean
import com.yf.ymyk.bean.VipDetailBean
import com.yf.ymyk.ui.pay.PayControlActivity
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.VipBuyContract
import unnamed.acceptFilter

/**
 * 会员购买: shows the membership plan (its doctor, price and contents) for "vipId" and, for the
 * doctor "userID" when given; the buy button creates the VIP order and opens the pay page for it.
 */
class VipBuyActivity : BaseActivity(), VipBuyContract.View, View.OnClickListener {

    private val presenter by lazy { VipBuyPresenter() }

    private var vipId = ""
    private var userId: String? = null
    /**
     * The last plan shown. The buy button needs it and does nothing until it is set.
     */
    private var detail: VipDetailBean? = null

    override fun getLayoutId(): Int = R.layout.activity_vip_buy

    override fun initView() {
        presenter.attachView(this)
        intent?.extras?.let {
            // Reading with get and toString takes the id whether it was put as a number or a
            // string; an absent extra gives an empty id.
            vipId = it.get("vipId")?.toString() ?: ""
            // Stays null when absent, and the buy request then falls back to the plan's own
            // userID.
            userId = it.get("userID")?.toString()
        }
        ToolbarUtils.setTitleBar(this, findViewById(R.id.toolbar))
        findViewById<TextView>(R.id.simple_title).text = "会员购买"
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.buy).setOnClickListener(this)
        presenter.loadVipDetail(vipId, userId)
    }

    override fun showVipDetail(bean: VipDetailBean?) {
        bean ?: return
        detail = bean
        // The picture path from the plan is appended to a fixed image host.
        Glide.with(this).load("https://images.example/" + bean.memberPicUrl)
            .into(findViewById<ImageView>(R.id.img))
        findViewById<TextView>(R.id.name).text = bean.memberName
        findViewById<TextView>(R.id.office).text = bean.memberTitle
        findViewById<TextView>(R.id.groupName).text = bean.groupName
        findViewById<TextView>(R.id.goodAtTxt).text = "擅长：${bean.memberField}"
        findViewById<TextView>(R.id.moneyTxt).text = bean.amount
        findViewById<TextView>(R.id.buy).text = "${bean.amount}元立刻购买"
        val contents = findViewById<LinearLayout>(R.id.ll_layout)
        // Cleared first so a repeated load doesn't add the contents twice.
        contents.removeAllViews()
        // Each content entry becomes one plain TextView line; a null list leaves the section
        // empty.
        bean.vipContentList?.forEach {
            val line = TextView(this)
            line.text = it.content
            contents.addView(line)
        }
    }

    override fun showOrderDetail(bean: OrderVipDetailBean?) {
        // A null order opens nothing.
        bean ?: return
        val intent = Intent(this, PayControlActivity::class.java)
        intent.putExtra(PayControlActivity.IS_FROM, PayControlActivity.VIP_BUY_ACTIVITY)
        intent.putExtra("orderID", bean.orderID)
        intent.putExtra("orderTime", bean.orderTime)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        if (!v.acceptFilter()) return
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.buy -> {
                // Without a loaded plan there is nothing to buy.
                val bean = detail ?: return
                // A userID from the extras wins over the plan's; the plan's value is turned into
                // text with toString.
                presenter.loadOrderDetail(vipId, userId ?: bean.userID.toString())
            }
        }
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
