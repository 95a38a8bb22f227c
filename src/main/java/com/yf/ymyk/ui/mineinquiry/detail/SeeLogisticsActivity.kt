/*
 * Shows the logistics timeline for one order. initView reads the order id from the launching
 * intent, sets up the toolbar and list, attaches this screen to the presenter and then requests
 * the logistics for that id. The LogisticsContract.View callbacks turn each returned entry into a
 * status row for the adapter, or show a toast on empty data or errors.
 */
package com.yf.ymyk.ui.mineinquiry.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yf.ymyk.R
import com.yf.ymyk.adapter.OrderGoodsDetailTimeLineAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.ExpressLogisticsBean
import com.yf.ymyk.bean.OrderDetailStatusContentBean
import com.yf.ymyk.ui.mineinquiry.detail.presenter.LogisticsPresenter
import unnamed.DialogUtils
import unnamed.LogisticsContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class SeeLogisticsActivity: BaseActivity(), LogisticsContract.View, View.OnClickListener{
    /**
     * Stays "0" when the intent carries no "order_ID" extra.
     */
    var orderId = "0"
    /**
     * Built through the factory object on first access, which happens in initView.
     */
    private val timeLineAdapter by lazy (SeeLogisticsAdapterFactory)
    private val logisticsPresenter by lazy(SeeLogisticsPresenterFactory)
    /**
     * The same list instance is refilled on each non-empty load and passed to the adapter.
     */
    val statusList = mutableListOf<OrderDetailStatusContentBean>()
    override fun getLayoutId(): Int {
        return R.layout.activity_see_logistics
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this,findViewById<Toolbar>(R.id.toolbar))
        logisticsPresenter.attachView(this)

        // A missing intent, missing extras or missing key falls back to "0", and that value is
        // still sent to loadLogistics.
        orderId = intent?.extras?.getString("order_ID") ?: "0"
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_title).text = "查看物流"
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)

        findViewById<RecyclerView>(R.id.timeLineRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.timeLineRecyclerView).adapter = timeLineAdapter

        logisticsPresenter.loadLogistics(orderId)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            // Only the back arrow closes the screen; clicks on other views do nothing.
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
        }
    }

    override fun onLogisticsLoaded(bean: ExpressLogisticsBean?) {
        // A null bean, a null list or an empty list all lead to the toast, and the rows already
        // shown stay unchanged.
        if (bean != null && bean.list != null &&bean.list.size > 0) {
            statusList.clear()
            for (bean in bean.list) {
                var listBean = OrderDetailStatusContentBean()
                listBean.content = bean.context
                listBean.remark = bean.time
                // Every entry gets status 1; its context becomes the row content and its time
                // becomes the remark.
                listBean.status = 1
                statusList.add(listBean)
            }
            timeLineAdapter.setNewData(statusList)
        } else {
            ToastUtils.showToast(this,"暂无数据")
        }
    }

    override fun onError(errorMsg: String) {
        ToastUtils.showToast(this,errorMsg)
    }

    /**
     * Delegates to onError, so both callbacks show the same toast.
     */
    override fun showError(errorMsg: String) = onError(errorMsg)

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading),false)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }
}
