/*
 * Shows the monitoring devices of one type in a swipe-to-refresh list and opens a different screen
 * for each tapped device. newInstance stores the type in the arguments, and initView attaches the
 * presenter and wires the views before loadData requests the list. The presenter's showLoading and
 * dismissLoading calls drive either the swipe spinner or a modal dialog, depending on the
 * refreshing flag. Results arrive through showMonitorList.
 */
package com.yf.ymyk.ui.device.tab.list

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.yf.ymyk.R
import com.yf.ymyk.adapter.DeviceListAdapter
import com.yf.ymyk.base.BaseFragment
import com.yf.ymyk.bean.MonitorAddBean
import com.yf.ymyk.ui.device.search.BLESearchActivity
import com.yf.ymyk.ui.qr.ScanQRActivity
import com.yf.ymyk.ui.sleep.activity.SleepMonitoringActivity
import com.yf.ymyk.widget.SpaceItemDecoration
import unnamed.DensityUtils
import unnamed.DeviceListContract
import unnamed.DialogUtils
import unnamed.ToastUtils
import unnamed.launchActivity
import unnamed.launchActivityWithParams

class DeviceListFragment : BaseFragment(), DeviceListContract.View {

    private var deviceType = 0
    /**
     * Starts true so the first load uses the swipe spinner. dismissLoading clears it, so any later
     * request not started by a swipe shows the dialog instead.
     */
    private var refreshing = true

    companion object {
        /**
         * initView reads the "type" key back and falls back to 0 if the arguments are missing.
         */
        fun newInstance(type: Int): DeviceListFragment {
            val fragment = DeviceListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val adapter by lazy {
        DeviceListAdapter()
    }

    override fun showMonitorList(bean: MonitorAddBean?) {
        // A null, missing or empty list keeps the previously shown items rather than clearing
        // them.
        if (bean != null && bean.list != null && bean.list.isNotEmpty()) {
            adapter.setNewData(bean.list)
            adapter.notifyDataSetChanged()
        }
    }

    private val presenter by lazy { DeviceListPresenter() }



    override fun getLayoutId(): Int {
        return R.layout.fragment_device_list
    }

    override fun initView() {
        // Attached before any request so the presenter's callbacks have a view to call.
        presenter.attachView(this)
        deviceType  = arguments?.getInt("type") ?: 0
        setupViews()
    }


    override fun loadData() {
        presenter.addMonitor(deviceType,"");
    }



    private fun setupViews() {

        requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).apply {
            // The spinner shows at once to match the initial refreshing state for the first load.
            isRefreshing = true
            setOnRefreshListener {
                refreshing = true
                presenter.addMonitor(deviceType, "")
            }
        }

        requireView().findViewById<RecyclerView>(R.id.mRecycleView).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils.dp2px(context, 1.0f)
                )
            )
            adapter = this@DeviceListFragment.adapter
        }
        adapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.mRecycleView))
        adapter.disableLoadMoreIfNotFullPage()
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val monitorsPlateformID = adapter.data.get(position).monitorsPlateFormID
                val type = adapter.data.get(position).type
                // The platform ID is sent as a string and the type is sent unchanged.
                val params = arrayListOf<Pair<String, Any>>(
                    "monitors_platefrom_ID" to monitorsPlateformID.toString(),
                    "type" to type
                )
                // ID 5 opens sleep monitoring with the params, and ID 6 opens the QR scanner with
                // none. Any other ID opens BLE search, so ID 3 sends "3" there.
                when (monitorsPlateformID) {
                    5 -> {
                        launchActivityWithParams<SleepMonitoringActivity>(params)
                    }
                    6 -> {
                        launchActivity<ScanQRActivity>()
                    }
                    else -> {
                        launchActivityWithParams<BLESearchActivity>(params)
                    }
                }
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    /**
     * Delegates so both hide paths share the same spinner-or-dialog logic.
     */
    override fun hideLoading() = dismissLoading()

    override fun showLoading() {
        if(refreshing){
            requireView().findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout).apply {
                isRefreshing = refreshing
            }
        }else{
            DialogUtils.showLoadingDialog(context, getString(R.string.on_loading),false)
        }
    }

    /**
     * Resets the flag only on the spinner path, and uses view?. because the view may already be
     * gone.
     */
    override fun dismissLoading() {
        if(refreshing){
            refreshing = false
            view?.findViewById<SwipeRefreshLayout>(R.id.mSwipeRefreshLayout)?.apply {
                isRefreshing = refreshing
            }
        }else{
            DialogUtils.dismissLoadingDialog(context)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
