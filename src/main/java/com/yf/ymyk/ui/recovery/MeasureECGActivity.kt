/*
 * Scans for an ECG device through VitalClient, lists what it finds, and connects to the row the
 * user taps, then charts that device's samples in real time. Samples arrive as SampleData events
 * on the main thread. Those from the tapped device that are not flash data go to a
 * BaseLineRemover. Its onDataPop callback feeds the EcgChartDrawer, uploads any "ecg" extra
 * through the presenter and updates the HR and RR labels. The remover and the drawer exist only
 * after a row has been tapped. currentDevice, set by that tap, is the device the sample filter,
 * connect events and onDestroy all act on.
 */
package com.yf.ymyk.ui.recovery

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.github.mikephil.charting.data.Entry
import com.brirotro.sdk.VitalClient
import com.brirotro.sdk.ble.BluetoothScanListener
import com.brirotro.sdk.common.ble.connect.BleConnectOptions
import com.brirotro.sdk.common.ble.scan.ScanOptions
import com.brirotro.sdk.common.utils.log.LogUtils
import com.brirotro.sdk.model.Device
import com.brirotro.sdk.model.SampleData
import com.brirotro.sdk.open.BaseLineRemover
import com.brirotro.sdk.utils.GSON
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.recovery.presenter.MeasureECGPresenter

import kotlinx.android.synthetic.main.activity_measure_ecg.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AccountManager
import unnamed.BleConnectionUtils
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import unnamed.ConnectEvent
import unnamed.DialogUtils
import unnamed.EcgChartDrawer
import unnamed.MeasureECGContract
import unnamed.PushManager2
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class MeasureECGActivity : BaseActivity(), OnChartValueSelectedListener
    , View.OnClickListener, MeasureECGContract.View {

    // Created on first use in initView, where attachView gives it this activity as its view.
    private val presenter by lazy { MeasureECGPresenter() }
    private val deviceAdapter by lazy { DeviceLingAdapter() }
    private var rotateAnimation: Animation? = null

    private var ecgDrawer: EcgChartDrawer? = null
    private var baseLineRemover: BaseLineRemover? = null

    // Set when a row is tapped and null until then, which makes onEcgDataEvent drop every sample.
    private var currentDevice: Device? = null

    private val tag: String = MeasureECGActivity::class.java.simpleName

    private var monitorId: String = "0"
    private var deviceName: String = ""

    private val deviceList: MutableList<Device> = mutableListOf()
    // Backs the adapter rows, so a tapped position indexes into this list; the scan listener keeps
    // it down to the latest device found.
    private val scannedDevices = mutableListOf<Device>()

    override fun getLayoutId(): Int {
        return R.layout.activity_measure_ecg
    }

    // Attaches the presenter, reads the intent extras, shows a scan button on the toolbar's right
    // side and sends both toolbar clicks to onClick.
    override fun initView() {

        ToolbarUtils.setup(this, toolbar)

        presenter.attachView(this)

        // When an extra is absent, its field keeps "0" or "".
        intent?.apply {
            monitorId = this.getStringExtra("monitorsId")
                    ?: "0"
            deviceName = this.getStringExtra("name")
                    ?: ""
        }

        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.recovery_measure)

        (findViewById<View>(R.id.simple_right) as TextView).text = "扫描"
        findViewById<View>(R.id.simple_right).visibility = View.VISIBLE

        (findViewById<TextView>(R.id.simple_right)).setTextColor(
                resources.getColor(
                        R.color.colorPrimary
                )
        )
        simple_left_img.setOnClickListener(this)
        simple_right.setOnClickListener(this)

        initRecyclerView()
    }

    @SuppressLint("SetTextI18n")
    private fun initRecyclerView() {

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        rotateAnimation!!.interpolator = LinearInterpolator()

        list_device.let {
            it.layoutManager = LinearLayoutManager(this)
            it.isNestedScrollingEnabled = true
            it.adapter = deviceAdapter
        }

        val call = deviceAdapter.apply {
            bindToRecyclerView(list_device)
        }

        // Whichever branch runs below, a new remover and drawer are built for the tapped device,
        // replacing any from an earlier tap.
        call.setOnItemClickListener { adapter, view, position ->

            currentDevice = scannedDevices[position]

            // A device that is not yet connected is connected with a retry count of 6, and the
            // status text and list are hidden. Tapping one that is already connected disconnects
            // it, stops scanning and shows a toast instead.
            if (!PushManager2.getInstance().isConnected(currentDevice)) {

                connectDevice(currentDevice, 6)

                tv_state.visibility = View.GONE
                list_device.visibility = View.GONE

            } else {
                PushManager2.getInstance().disconnect(currentDevice)
                PushManager2.getInstance().stopScan()
                ToastUtils.show(
                        this,
                        resources.getString(R.string.device_has_connected)
                )
            }
            // 图表显示ECG数据
            baseLineRemover = BaseLineRemover(
                    currentDevice!!,
                    object : BaseLineRemover.Listener {
                        override fun onDataPop(
                                device: Device,
                                ecgData: SampleData
                        ) {
                            // ecgDrawer is assigned just after this listener is created, in the
                            // same tap handler. Data only pops once onEcgDataEvent feeds the
                            // remover later, so the drawer already exists here.
                            ecgDrawer!!.appendData(ecgData)
                            // Only the "ecg" extra is uploaded: it is cast to IntArray and sent
                            // with an empty first argument and the signed-in user's id, and all
                            // other keys are ignored.
                            for ((key, value) in ecgData.extras) {
                                when (key) {
                                    "ecg" -> {
                                        val ecgValues: IntArray = value as IntArray
                                        presenter.uploadEcgData("", AccountManager.getUserId(), ecgValues)
                                    }
                                }
                            }
                            if (ecgData.getHR() != null) {
                                tvHR.text = "HR: " + ecgData.getHR()
                            }
                            // HR is shown whenever present, but RR only when it is above zero, so
                            // an RR of 0 leaves the previous RR text in place.
                            if (ecgData.getRR() != null && ecgData.getRR() > 0) {
                                tvRR.text = "RR: " + ecgData.getRR()
                            }
                        }

                        override fun onError(
                                device: Device,
                                errorCode: Int,
                                msg: String
                        ) {
                        }

                        override fun onDataDiscontinous(
                                device: Device,
                                dataList: List<SampleData>
                        ) {
                        }
                    })

            // Data type 1 and real-time mode are set right after construction, before any later
            // sample can reach appendData.
            ecgDrawer = EcgChartDrawer(this, currentDevice, ecgView)
            ecgDrawer!!.setDataType(1)

            ecgDrawer!!.setRealTimeEnabled(true)
        }
    }

    override fun onClick(v: View?) {

        val id = v?.id

        when (id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            // Starting a scan first stops any PushManager2 scan and asks VitalClient to reconnect
            // the last device. It then launches a scan with a timeout of 30000 and logging turned
            // on.
            com.yf.yyb.R.id.simple_right -> {
                tv_state.visibility = View.VISIBLE

                PushManager2.getInstance().stopScan()
                VitalClient.getInstance().connectLastDevice()

                deviceList.clear()
                val scanOptions = ScanOptions.Builder()
                        .setTimeout(30000)
                        .setEnableLog(true)
                        .build()

                VitalClient.getInstance().startScan(scanOptions, scanListener)
                tv_state.text = "正在扫描"
            }
        }
    }

    // Stops the scan at the first device found, so each scan lists one device; every callback also
    // reports scan progress in tv_state.
    private val scanListener = object : BluetoothScanListener {

        override fun onDeviceFound(device: Device) {

            // A found device that VitalClient reports as connected is disconnected before it is
            // listed.
            if (VitalClient.getInstance().isConnected(device)) {
                VitalClient.getInstance().disconnect(device)
            }

            // Clearing before adding keeps only this device, and the same list object is handed to
            // the adapter.
            scannedDevices.clear()
            scannedDevices.add(device)
            deviceAdapter.setNewData(scannedDevices)

            tv_state.text = "扫描完成"
            list_device.visibility = View.VISIBLE

            VitalClient.getInstance().stopScan()
        }

        override fun onError(errorCode: Int, msg: String) {
            tv_state.text = "扫描错误"
        }

        override fun onStart() {
            tv_state.text = "扫描开始"
        }

        override fun onStop() {
            tv_state.text = "扫描停止"
        }
    }


    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismiss(this)
    }

    override fun showLoading() {
        DialogUtils.show(this, this.getString(R.string.on_loading), false)
    }

    override fun onNothingSelected() {
    }

    override fun onValueSelected(entry: Entry?, highlight: Highlight?) {

    }

    override fun onEcgUploaded(result: String?) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectEvent(event: ConnectEvent?) {
        // Only ready and error events, matched without regard to case, are passed on, together
        // with currentDevice, which is null if no row has been tapped yet.
        if ("ON_DEVICE_READY".equals(event!!.type, ignoreCase = true)
                || "ON_ERROR".equals(event.type, ignoreCase = true)) {
            PushManager2.getInstance().handleConnectEvent(currentDevice)
        }
    }

    override fun onDestroy() {
        // The drawer is released first. The device is disconnected and scanning stopped only while
        // it is still connected, all before super.onDestroy.
        ecgDrawer?.release()

        currentDevice?.apply {
            if (PushManager2.getInstance().isConnected(this)) {
                PushManager2.getInstance().disconnect(this)
                PushManager2.getInstance().stopScan()
            }
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEcgDataEvent(ecgData: SampleData) {
        // Samples from any other device are dropped, as are samples that arrive before a
        // device has been tapped.
        if (currentDevice == null || ecgData.getDeviceID() != currentDevice!!.getId()) {
            return
        }
        // Flash samples never reach the remover, so they are neither charted nor uploaded. A
        // sample that passes the filter above implies a tap has happened, and that same tap built
        // baseLineRemover.
        if (!ecgData.isFlash()) {
            // 将ECG数据交由基线消除器处理
            baseLineRemover!!.handle(ecgData)
        }

    }

    // Returns without connecting when the device is null, has an empty id, or BleConnectionUtils
    // already reports it as connected.
    fun connectDevice(
            vital2Device: Device?,
            retry: Int
    ) {
        val event = ConnectEvent()
        event.device = vital2Device
        event.type = "ON_ERROR"
        if (vital2Device == null || TextUtils.isEmpty(
                        vital2Device.getId()
                )
        ) {
            event.code = 3106
            event.message = "device can not be null"
            return
        }
        if (BleConnectionUtils.isDeviceConnected(
                        this,
                        vital2Device.getId()
                )
        ) {
            event.code = 3106
            event.message = "device is connected"
            return
        }
        // The connection uses retry as its retry count, a timeout of 10 * 1000 = 10000 and no
        // auto-connect. Results go to the connectListener of a newly constructed PushManager2.
        val connectOptions: BleConnectOptions =
                BleConnectOptions.Builder().setConnectRetry(retry)
                        .setConnectTimeout(10 * 1000).setAutoConnect(false)
                        .build()
        LogUtils.d("DeviceManager", "user connect to " + GSON.toJson(vital2Device))
        VitalClient.getInstance().connect(vital2Device, connectOptions, PushManager2().connectListener)
    }

}
