/*
 * Shows the user's devices in a pull-to-refresh list and opens a detail screen for a tapped device
 * or the add-device screen from the footer or empty view. The presenter is attached in initView,
 * and it reports back through showDeviceList, showLoading, hideLoading and showError. Devices are
 * loaded on every onResume and again when the detail screen returns RESULT_OK. The firstLoad flag
 * decides whether loading shows as the swipe spinner or as a blocking dialog.
 */
package com.yf.ymyk.ui.device.my

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.DeviceAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.MonitorMyBean
import com.yf.ymyk.bean.MonitorMyData
import com.yf.ymyk.ui.device.detail.DeviceDetailActivity
import com.yf.ymyk.ui.device.tab.DeviceTabActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_device_home.*
import kotlinx.android.synthetic.main.empty_device_list.view.*
import unnamed.ClickFilter
import unnamed.DeviceMineContract
import unnamed.DialogUtils
import unnamed.ToolbarUtils
import unnamed.ToastUtils

class MineDeviceActivity : BaseActivity(), View.OnClickListener,
    DeviceMineContract.DeviceView {

    /**
     * Tags detail launches so onActivityResult reloads only for results coming back from that
     * screen.
     */
    private val requestCode = 1000

    private val adapter by lazy {
        DeviceAdapter()
    }
    private val presenter by lazy {
        DeviceMinePresenter()
    }

    override fun showDeviceList(bean: MonitorMyBean?) {
        // A null response, a null list or an empty list all clear the old rows, so removed devices
        // do not stay on screen, and then show the empty layout with its own add-device button.
        if (bean?.list == null || bean.list.isEmpty()) {
            adapter.data.clear()
            adapter.notifyDataSetChanged()
            adapter.setEmptyView(R.layout.empty_device_list, mRecycleView)
            adapter.emptyView?.apply {
                addDevice?.setOnClickListener {
                    startActivity(Intent(this@MineDeviceActivity, DeviceTabActivity::class.java))
                }
            }
        } else {
            adapter.setNewData(bean?.list)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Starts true so the first load uses the swipe spinner; hideLoading clears it, and
     * pull-to-refresh sets it again.
     */
    private var firstLoad = true
    /**
     * 1.列表
     */
    private fun setupList() {
        with(mSwipeRefreshLayout) {
            // Shows the spinner at once, before the first load has begun.
            isRefreshing = true
            setOnRefreshListener {
                // Setting the flag first makes hideLoading stop the spinner the user pulled
                // instead of dismissing a dialog.
                firstLoad = true
                presenter.loadMyDevices()
            }
        }
        with(mRecycleView) {
            layoutManager = LinearLayoutManager(this@MineDeviceActivity)
            addItemDecoration(
                SpaceItemDecoration(
                    ToastUtils.dp2px(
                        this@MineDeviceActivity,
                        1
                    )
                )
            )
            adapter = this@MineDeviceActivity.adapter
        }
        val footer = layoutInflater.inflate(
            R.layout.item_device_footer, mRecycleView, false
        )
        footer.setOnClickListener {
            startActivity(Intent(this@MineDeviceActivity, DeviceTabActivity::class.java))
        }
        with(adapter) {
            bindToRecyclerView(mRecycleView)
            disableLoadMoreIfNotFullPage()
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
            // Index 0 puts this add-device footer first among footers; it stays under the device
            // rows.
            adapter.addFooterView(footer, 0)
            adapter.setOnItemClickListener { adapter, _, position ->
                val bean = adapter.data[position] as MonitorMyData
                val monitorsRelationID = bean.monitorsRelationID
                val monitorsID = bean.monitorsID
                val type = bean.type
                val intent = Intent(this@MineDeviceActivity, DeviceDetailActivity::class.java)
                // null values are not added as extras
                monitorsRelationID?.let { intent.putExtra("monitorsRelationID", it) }
                monitorsID?.let { intent.putExtra("monitorsID", it) }
                // Unlike the two ids, type is always put as an extra.
                intent.putExtra("type", type)
                startActivityForResult(intent, requestCode)
            }
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * 关闭加载框
     */
    override fun hideLoading() {
        // Example: the first load sets firstLoad to false and stops the spinner, so a later
        // onResume load shows and dismisses the dialog instead.
        if (firstLoad) {
            firstLoad = false
            mSwipeRefreshLayout.isRefreshing = firstLoad
        } else {
            DialogUtils.dismissLoading(this)
        }
    }

    /**
     * 沉浸式状态栏颜色
     */
    override fun initStatusBar() {
        ToolbarUtils.with(this)
            .statusBarColor(R.color.whiteBar)
            .statusBarDarkFont(true)
            .navigationBarColor(android.R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * 显示加载框
     */
    override fun showLoading() {
        // Pairs with hideLoading, so each load uses the same indicator to show and hide.
        if (firstLoad) {
            mSwipeRefreshLayout.isRefreshing = firstLoad
        } else {
            DialogUtils.showLoading(this, getString(R.string.on_loading), false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_home
    }

    override fun initView() {
        presenter.attachView(this)
        with(simple_left_img) {
            visibility = View.VISIBLE
            setOnClickListener(this@MineDeviceActivity)
        }
        with(simple_title) {
            text = "我的设备"
        }
        setupList()
    }

    override fun onClick(v: View?) {
        // ClickFilter can drop a click, and then the back arrow does nothing.
        if (!ClickFilter.isValid(v)) {
            return
        }
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to this screen, so the list is current after any other screen.
        presenter.loadMyDevices()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled detail screen gives no reload here, only the one from onResume.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                this.requestCode -> {
                    presenter.loadMyDevices()
                }
            }
        }
    }

}
