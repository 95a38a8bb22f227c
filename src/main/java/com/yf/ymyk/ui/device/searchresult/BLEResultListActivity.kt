/*
 * Lists the Bluetooth search results handed over in the intent extras and, when a row is tapped,
 * picks a connect-and-bind route from the device name prefix. Some routes first connect through a
 * helper, the bracelet service or the BLE client, and others bind straight away. Every successful
 * route ends in presenter.bindDevice with the monitor id and device type read in initView. The
 * presenter answers through onDeviceBound, which opens the bind dialog, and each dialog button
 * ends the screen. initView must attach the presenter and read the extras before initRecyclerView
 * hands the devices list to the adapter.
 */
package com.yf.ymyk.ui.device.searchresult

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caltenex.ble.CRPBleClient
import com.caltenex.ble.conn.CRPBleConnection
import com.caltenex.ble.conn.CRPBleDevice
import com.inuker.bluetooth.library.search.SearchResult
import com.yf.ymyk.App
import com.yf.ymyk.R
import com.yf.ymyk.adapter.DeviceResultAdapter
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.DeviceBindBean
import com.yf.ymyk.ui.share.share.DeviceShareActivity
import com.yf.ymyk.widget.DeviceBindDialogFragment
import com.yf.ymyk.widget.SpaceItemDecoration
import kotlinx.android.synthetic.main.activity_device_result_list.*
import unnamed.BleBindHelper
import unnamed.ClickFilter
import unnamed.DialogUtils
import unnamed.ResultListContract
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.ZhBraceletHelper

class BLEResultListActivity : BaseActivity(), View.OnClickListener, ResultListContract.IView {

    private val adapter by lazy { DeviceResultAdapter() }
    private val presenter by lazy { BLEResultListPresenter() }
    /**
     * Comes from the "devices" extra; when it is null the adapter gets no data and row clicks do
     * nothing.
     */
    private var devices: MutableList<SearchResult>? = null
    private var monitorsId = ""
    /**
     * Bundle.getInt returns 0 when the "type" key is absent.
     */
    private var deviceType = 0
    /**
     * Created on the first successful bind and reused after that, so its listeners are set only
     * once.
     */
    private var bindDialog: DeviceBindDialogFragment? = null
    /**
     * client, device and connection are used only by the GPS/W88 route, and onDestroy disconnects
     * device.
     */
    var client: CRPBleClient? = null
    var device: CRPBleDevice? = null
    var connection: CRPBleConnection? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_device_result_list
    }

    override fun initView() {
        // Attached first so that any bindDevice result can reach onDeviceBound on this view.
        presenter.attachView(this)
        intent?.extras?.let { bundle ->
            devices = bundle.getSerializable("devices") as MutableList<SearchResult>?
            monitorsId = bundle.getString("monitors_platefrom_ID") ?: ""
            deviceType = bundle.getInt("type")
        }
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        simple_title.text = "设备列表"
        initRecyclerView()
    }

    /**
     * Holds the last tapped row, because the listener in connectToDevice gets only a status and
     * needs this address.
     */
    private var searchResult: SearchResult? = null

    private fun initRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.mRecycleView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SpaceItemDecoration(ToastUtils.dp2px(this, 1)))
        recyclerView.adapter = adapter
        // position indexes devices, the same list given to the adapter further down, so rows and
        // entries line up.
        adapter.setOnItemClickListener { _, _, position ->
            devices?.let { list ->
                val searchResult = list[position]
                this.searchResult = list[position]
                // Branches are tried in order and the first match wins, so a 15-character name
                // starting with "O2" binds through the O2 branch and never reaches the length
                // check.
                when {
                    searchResult.name.startsWith("V19") -> {
                        showLoading()
                        BleBindHelper.bind(this, searchResult.address, searchResult.name)
                        // On success the device is bound with type "V19"; on failure the loader is
                        // hidden and a toast is shown.
                        BleBindHelper.setBindCallback { isSuccess ->
                            val item = devices!![position]
                            if (isSuccess) {
                                presenter.bindDevice(monitorsId, item.address, "V19", item.name, 1, deviceType)
                            } else {
                                hideLoading()
                                ToastUtils.showToast(this, "连接失败")
                            }
                        }
                        BleBindHelper.setStateCallback {
                            // The toast appears only when the reported state converts to 32.
                            if (it.toInt() == 32) {
                                ToastUtils.showToast(this, "蓝牙尚未打开，请打开蓝牙后重试")
                            }
                        }
                    }
                    searchResult.name.startsWith("ZL03") -> {
                        showLoading()
                        App.instanceDelegate.bindBraceletService()
                        // Reads App.braceletService 500 ms after asking for the service binding;
                        // if it is still null at that point, the block does nothing.
                        Handler(Looper.getMainLooper()).postDelayed({
                            val service = App.braceletService
                            service?.let {
                                ZhBraceletHelper.setupDevice(it, searchResult.address)
                                ZhBraceletHelper.setConnectCallback { connected ->
                                    if (connected) {
                                        ZhBraceletHelper.attachService(it)
                                        val item = devices!![position]
                                        presenter.bindDevice(monitorsId, item.address, "ZL03", item.name, 1, deviceType)
                                    } else {
                                        // Hides the loader and shows the toast on the UI thread.
                                        runOnUiThread {
                                            hideLoading()
                                            ToastUtils.showToast(this, "设备连接失败")
                                        }
                                    }
                                }
                                // Hands the helper's settings and listener to the service after
                                // the connect callback has been registered.
                                it.vvl(ZhBraceletHelper.getSettings())
                                it.vvm(ZhBraceletHelper.getListener())
                            }
                        }, 500)
                    }
                    searchResult.name.startsWith("GPS") || searchResult.name.startsWith("W88") -> {
                        client = App.instanceDelegate.bleClient
                        // The device is resolved from the tapped address; if it is null, no
                        // connection is attempted and nothing is bound.
                        device = client!!.getBleDevice(searchResult.address)
                        device?.let {
                            connectToDevice()
                        }
                    }
                    searchResult.name.startsWith("KS") -> {
                        val item = devices!![position]
                        // KS devices use their scanned name as both the type and the name.
                        presenter.bindDevice(monitorsId, item.address, item.name, item.name, 1, deviceType)
                    }
                    searchResult.name.startsWith("O2") || searchResult.name.startsWith("5019") -> {
                        val item = devices!![position]
                        // Spaces are stripped, so a scan name such as "5019 A" is bound as "5019A"
                        // for both type and name.
                        val name = item.name.replace(" ", "")
                        presenter.bindDevice(monitorsId, item.address, name, name, 1, deviceType)
                    }
                    searchResult.name.startsWith("ECGRec") -> {
                        // BRIROTRO
                        val item = devices!![position]
                        val name =item.name.replace(" ", "")
                        // ECGRec devices are bound under the fixed type and name BRIROTRO.
                        presenter.bindDevice(monitorsId, item.address, "BRIROTRO", "BRIROTRO", 1, deviceType)
                    }
                    // Only T1 and T4 prefixes map to a type here; any other 15-character name
                    // binds nothing and shows no toast.
                    searchResult.name.length == 15 -> {
                        val item = devices!![position]
                        if (searchResult.name.startsWith("T1")) {
                            // T1 maps to type "TE-5100Y-C" and keeps the scanned name.
                            presenter.bindDevice(monitorsId, item.address, "TE-5100Y-C", item.name, 1, deviceType)
                        } else if(searchResult.name.startsWith("T4")){
                            presenter.bindDevice(monitorsId, item.address, "TE-5200Y-C", item.name, 1, deviceType)
                        }
                    }
                    else -> ToastUtils.showToast(this, "暂时不支持此设备")
                }
            }
        }
        devices?.let {
            adapter.setNewData(it)
        }
    }

    /**
     * Both buttons dismiss the dialog and finish this screen; confirm opens DeviceShareActivity
     * before finishing. The dialog cannot be cancelled, so the user must pick one.
     */
    private fun showBindDialog(id: String) {
        if (bindDialog == null) {
            bindDialog = DeviceBindDialogFragment()
            bindDialog?.let {
                it.setFragmentManager(supportFragmentManager)
                it.from = "DeviceResultListActivity"
                it.setCancelableFlag(false)
                it.setOnCancelClickListener(View.OnClickListener {
                    bindDialog!!.dismissDialog()
                    finish()
                })
                it.setOnConfirmClickListener(View.OnClickListener {
                    bindDialog!!.dismissDialog()
                    startActivity(Intent(this, DeviceShareActivity::class.java))
                    finish()
                })
            }
        }

        bindDialog?.showDialog()
    }

    override fun onClick(v: View?) {
        // ClickFilter can drop a click, in which case nothing happens.
        if (!ClickFilter.allow(v)) return
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
        }
    }

    private fun connectToDevice() {
        // The listener binds only when the status is 1, with "TMFreeTime" as type and name and the
        // address of the row saved in searchResult.
        connection = device!!.connect()
        connection!!.setConnectionStateListener { status ->
            if (status == 1) {
                presenter.bindDevice(monitorsId, searchResult!!.address, "TMFreeTime", "TMFreeTime", 1, deviceType)
            }
        }
    }

    /**
     * The dialog opens only for a non-null bean with a non-empty monitorsID; otherwise the bind
     * result shows nothing.
     */
    override fun onDeviceBound(bean: DeviceBindBean?) {
        bean?.let {
            if (!TextUtils.isEmpty(bean.monitorsID)) {
                showBindDialog(bean.monitorsID!!)
            }
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.showToast(this, errorMsg)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun hideLoading() {
        DialogUtils.hideLoading(this)
    }

    override fun initStatusBar() {
        ToolbarUtils.with(this)
                .setStatusBarColor(R.color.whiteBar)
                .setLightStatusBar(true)
                .setTitleColor(android.R.color.white)
                .setFitsSystemWindows(true)
                .commit()
    }

    override fun onDestroy() {
        // Only the device from the GPS/W88 route is disconnected here; the other routes leave
        // their connections to their helpers.
        device?.disconnect()
        super.onDestroy()
    }
}
