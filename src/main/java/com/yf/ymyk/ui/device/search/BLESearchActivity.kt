/*
 * Runs a Bluetooth device search screen. A tap on the search button shows a dialog that the user
 * cannot dismiss by tapping outside it, asks for coarse location, and then makes sure Bluetooth is
 * on before it starts a scan in several phases. If Bluetooth is off, it asks the system to turn it
 * on first. Found devices with a usable name are collected once per address and kept sorted. When
 * the search is cancelled and something was found, the list and the two values from the launching
 * intent go to the result-list screen. The dialog is created on demand and reset to null on stop
 * or dismissal.
 */
package com.yf.ymyk.ui.device.search

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.inuker.bluetooth.library.search.SearchRequest
import com.inuker.bluetooth.library.search.SearchResult
import com.orhanobut.logger.Logger
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.vp.DeviceCompare
import com.yf.ymyk.ui.device.searchresult.BLEResultListActivity
import com.yf.ymyk.widget.SearchDialogFragment
import java.io.Serializable
import java.util.Collections
import kotlinx.android.synthetic.main.activity_device_search.*
import com.inuker.bluetooth.library.beacon.Beacon
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.utils.BluetoothUtils
import unnamed.ClickFilter
import unnamed.IBluetoothStateListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.inuker.bluetooth.library.search.response.SearchResponse
import unnamed.ToastUtils
import unnamed.WatchController
import unnamed.WatchControllerFactory

class BLESearchActivity : BaseActivity(), View.OnClickListener {

    /**
     * Both values are read from the launching extras in initView and forwarded unchanged to the
     * result screen; a missing ID stays empty and a missing type is 0.
     */
    private var monitorsPlatformId = ""
    private var monitorsType = 0
    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var bleScanner: BluetoothLeScanner? = null

    private var searchDialog: SearchDialogFragment? = null

    private lateinit var vpOperateManager: WatchController
    private val enableBtRequestCode = 1
    /**
     * scanResults holds the devices to pass on and scannedAddresses the addresses already added;
     * together they keep one entry per address and are both cleared at the start of every scan.
     */
    private var scanResults: MutableList<SearchResult> = ArrayList()
    private var scannedAddresses: MutableList<String> = ArrayList()

    override fun getLayoutId() = R.layout.activity_device_search

    override fun initView() {
        intent?.extras?.let {
            monitorsPlatformId = it.getString("monitors_platefrom_ID") ?: ""
            monitorsType = it.getInt("type")
        }

        simple_title.text = "蓝牙连接"
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        searchDevice.setOnClickListener(this)

        // 初始化vpOperateManager
        vpOperateManager = WatchControllerFactory.create(this)
        //监听蓝牙开关的状态
        registerBluetoothListener()
    }

    /**
     * Reached only after the location permission is granted; if Bluetooth is off, scanning resumes
     * from onActivityResult instead of here.
     */
    private fun initBluetooth() {
        bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager?.adapter
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bleScanner = bluetoothAdapter?.bluetoothLeScanner
        }
        //判断蓝牙是否开启
        if (ensureBluetoothEnabled()) {
            startScan()
        }
    }

    override fun onClick(v: View?) {
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish()
            }
            com.yf.yyb.R.id.searchDevice -> {
                showSearchDialog()
                // The dialog is shown before the permission answer arrives, so on denial it stays
                // open until its cancel button is tapped.
                requestLocationPermission()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun requestLocationPermission() {
        val rxPermissions = RxPermissions(this@BLESearchActivity)
        // requestEach emits one result for this single permission; the rationale case and a plain
        // denial end in the same toast.
        rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe { permission ->
            when {
                permission.granted -> {
                    initBluetooth()
                }
                permission.shouldShowRequestPermissionRationale -> {
                    showToast("功能暂不可用，需要定位权限")
                }
                else -> {
                    showToast("功能暂不可用，需要定位权限")
                }
            }
        }
    }

    /**
     * 展示搜索框
     */
    private fun showSearchDialog() {
        // Reuses an existing dialog; a null field, as left by onStop or dismissSearchDialog, means
        // a new one is built and configured.
        if (searchDialog == null) {
            searchDialog = SearchDialogFragment()
            searchDialog?.run {
                setFragmentManager(supportFragmentManager)
                setFragmentTag("BLESearchActivity")
                setOutsideCancelable(false)
                setOnCancelClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        //停止扫描
                        vpOperateManager.closeClient()
                        searchDialog!!.dismissDialog()
                    }
                })
            }
        }
        searchDialog?.showDialog()
    }

    override fun onStop() {
        //停止扫描
        vpOperateManager.closeClient()
        searchDialog?.dismissDialog()
        searchDialog = null
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Answer to the enable prompt from ensureBluetoothEnabled: scan if Bluetooth is now on,
        // otherwise close the waiting dialog.
        if (requestCode == enableBtRequestCode) {
            //判断蓝牙是否开启
            if (BluetoothUtils.isBluetoothEnabled()) {
                startScan()
            } else {
                dismissSearchDialog()
            }
        }
    }

    private fun startScan() {

        //清除已经存在的数据
        if (scannedAddresses.isNotEmpty()) {
            scannedAddresses.clear()
        }
        if (scanResults.isNotEmpty()) {
            scanResults.clear()
        }

        if (!BluetoothUtils.isBluetoothEnabled()) {
            showToast("蓝牙没有开启")
            return
        }

        // Phases run in order: three 3000 ms LE scans, one 5000 ms classic scan, then one 2000 ms
        // LE scan; the same device found in several phases is filtered by address below.
        val request = SearchRequest.Builder()
                .searchBluetoothLeDevice(3000, 3)
                .searchBluetoothClassicDevice(5000)
                .searchBluetoothLeDevice(2000)
                .build()

        BluetoothClient(this).search(request, object : SearchResponse {
            override fun onSearchStarted() {}
            override fun onDeviceFounded(device: SearchResult) {
                val beaconParser = Beacon(device.scanRecord);
                Logger.d(String.format("beacon for %s\n%s", device.address, beaconParser.toString()))
                runOnUiThread {
                    // Skips devices whose name is null, empty or the literal text NULL. For
                    // example, two reports from one address keep only the first SearchResult, yet
                    // the list is re-sorted on each named report; updates run on the UI thread.
                    if (device.name != null && !TextUtils.isEmpty(device.name) && device.name != "NULL") {
                        if (!scannedAddresses.contains(device.address)) {
                            scanResults.add(device)
                            scannedAddresses.add(device.address)
                        }
                        Collections.sort(scanResults, DeviceCompare())
                    }
                }
            }

            override fun onSearchStopped() {
                dismissSearchDialog()
            }

            // Only the cancel path opens the result list. With at least one device, the list goes
            // as a Serializable extra and this screen finishes; with none, a toast appears and the
            // user stays here. A normal stop only closes the dialog.
            override fun onSearchCanceled() {
                dismissSearchDialog()
                if (scanResults.size > 0) {
                    val intent = Intent(this@BLESearchActivity, BLEResultListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("monitors_platefrom_ID", monitorsPlatformId)
                    bundle.putInt("type", monitorsType)
                    bundle.putSerializable("devices", scanResults as Serializable)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                } else {
                    ToastUtils.show(this@BLESearchActivity, "未搜索可连接的设备")
                }
            }
        })
    }

    /**
     * Reacts only to Bluetooth being switched off; switching it on triggers nothing here.
     */
    private val bluetoothStateListener = object : IBluetoothStateListener() {
        override fun onBluetoothStateChanged(on: Boolean) {
            if (!on) {
                showToast("请打开蓝牙")
            }
        }

    }

    private fun registerBluetoothListener() {
        vpOperateManager.setConnectListener(bluetoothStateListener)
    }

    /**
     * Returns false and opens the system enable prompt when Bluetooth is off; the scan then
     * continues or stops in onActivityResult under enableBtRequestCode.
     */
    private fun ensureBluetoothEnabled(): Boolean {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            // 弹出对话框申请用户打开蓝牙
            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), enableBtRequestCode)
            return false
        }
        return true
    }

    fun dismissSearchDialog() {
        searchDialog?.dismissDialog()
        searchDialog = null
    }

    fun openSearchDialog() {
        showSearchDialog()
    }

    fun showToast(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

}
