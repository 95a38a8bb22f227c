/*
 * Runs one health measurement on a wearable and uploads what it reads. The extras pick the
 * measurement type (1 heart rate, 2 blood oxygen, 3 blood pressure, otherwise step count) and the
 * device name. A name starting with "KS" goes through a CRPBleConnection and its listeners. "V19"
 * goes through WatchController callbacks that gather readings into results. "ZL03" goes through
 * App.braceletService and BraceletMeasureHelper. Single readings go to presenter.addMeasurement,
 * and collected lists go to presenter.submitMeasurements as JSON; the presenter's finish callbacks
 * post MonitorsSaveEvent and close the screen. startTime, lastTime and userCancelled are shared
 * between the reading callbacks, the cancel button and onPause, and they decide when a V19
 * measurement stops and whether it is saved.
 */
package com.yf.ymyk.ui.monitor.connect

import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.caltenex.ble.CRPBleClient
import com.caltenex.ble.conn.CRPBleConnection
import com.caltenex.ble.conn.CRPBleDevice
import com.caltenex.ble.conn.bean.CRPBloodOxygenInfo
import com.caltenex.ble.conn.bean.CRPHeartRateInfo
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener
import com.caltenex.ble.conn.type.CRPHistoryDynamicRateType
import com.orhanobut.logger.Logger
import com.yf.ymyk.App
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.event.MonitorsSaveEvent
import com.yf.ymyk.bean.vp.DeviceUpInfoBean
import com.yf.ymyk.widget.SimpleDialogFragment
import com.yf.ymyk.widget.WaveView
import kotlinx.android.synthetic.main.activity_monitor_connect.*
import unnamed.BpDataListener
import unnamed.BpStatus
import unnamed.BraceletMeasureHelper
import unnamed.ClickFilter
import unnamed.BpDetectMode
import unnamed.DialogUtils
import unnamed.ETimeUtils
import org.greenrobot.eventbus.EventBus
import unnamed.HeartDataListener
import unnamed.HeartStatus
import unnamed.MonitorConnectContract
import unnamed.OxygenData
import unnamed.OxygenDataListener
import com.yf.ymyk.ui.monitor.connect.SdkConfigFactory
import unnamed.ISportListener
import unnamed.ToastUtils
import unnamed.ToolbarUtils
import unnamed.WatchController
import unnamed.WaveformListener
import unnamed.toJson

class MonitorConnectActivity : BaseActivity(), View.OnClickListener, MonitorConnectContract.View {
    /**
     * Only the "KS" branch of initView sets these three; onDestroy disconnects bleDevice when it
     * is non-null.
     */
    var bleClient: CRPBleClient? = null
    var bleDevice: CRPBleDevice? = null
    var bleConnection: CRPBleConnection? = null
    /**
     * Set by the cancel button or by the three-minute limit in checkMeasureTimeout. Once true,
     * onPause and later readings do not call stopMeasureByType a second time.
     */
    var userCancelled: Boolean = false
    /**
     * 0 means no valid heart-rate or oxygen reading has arrived yet; checkMeasureTimeout sets it
     * on the first one. lastTime moves on every reading and on stop. saveMeasurement compares the
     * two against 15 s.
     */
    var startTime: Long = 0L
    var lastTime: Long = 0L
    val TAG = "MonitorConnectActivity"
    /**
     * Read from the "type" extra; a missing extra gives 0, which titles the screen as step count
     * but starts nothing.
     */
    var measureType: Int = 1
    var monitorId: String = "0"
    var address: String = "0"
    var deviceName: String = ""
    /**
     * Used by the ZL03 path only: reset to true before each command, and cleared by the first
     * result so later results are ignored.
     */
    var waitingResult: Boolean = true
    /**
     * These codes equal measureType values 1 to 3, so presenter.addMeasurement gets the same type
     * numbers from the KS and ZL03 paths.
     */
    private val heartRateType: Int = 1
    private val bloodOxygenType: Int = 2
    private val bloodPressureType: Int = 3
    /**
     * Each KS listener uploads only its first reading and then clears its flag; nothing shown sets
     * them back to true.
     */
    var oxygenEnabled: Boolean = true
    var heartRateEnabled: Boolean = true
    var bpEnabled: Boolean = true
    /**
     * Filled by the V19 callbacks with one entry per reading; saveMeasurement sends the whole list
     * under "list" with "monitors_ID".
     */
    private val results = mutableListOf<DeviceUpInfoBean>()

    /**
     * Passed to startSpo2hMeasureWithCallback; it only logs the raw waveform samples.
     */
    object WaveDataListener : WaveformListener {
        override fun onWaveform(values: IntArray?) {
            Logger.d("血氧-光电信号:${values?.contentToString()}")
        }
    }

    /**
     * Passed to stopSpo2hMeasure; it only logs the closing oxygen data.
     */
    object BloodOxygenEndListener : OxygenDataListener {
        override fun onDataChange(data: OxygenData?) {
            Logger.d("血氧-结束:\n$data")
        }
    }

    /**
     * updateMeasureUi posts through this handler, so it can be called from any thread a device
     * callback runs on while the views still change on the main thread.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val presenter: MonitorConnectPresenter by lazy {
        MonitorConnectPresenter()
    }

    /**
     * Built on first use and passed to every WatchController call. Its result callback treats -1
     * as a connection error: a toast, then finish on the UI thread. All other codes are ignored.
     */
    private val sdkConfig by lazy {
        SdkConfigFactory().apply {
            setResultCallback {
                if (it == -1) {
                    runOnUiThread {
                        ToastUtils.show(this@MonitorConnectActivity, "设备连接出错")
                        finish()
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_monitor_connect
    }

    /**
     * 实时心率监听
     */
    private val heartRateListener = object : CRPHeartRateChangeListener {
        override fun on24HourMeasureResult(rateInfo: CRPHeartRateInfo) {
        }

        override fun onMeasureComplete(rateType: CRPHistoryDynamicRateType, rateInfo: CRPHeartRateInfo) {
        }

        override fun onOnceMeasureComplete(heartRate: Int) {
        }

        // Only the first running value is uploaded; the other heart-rate callbacks are left empty.
        override fun onMeasuring(heartRate: Int) {
            if (heartRateEnabled) {
                presenter.addMeasurement(monitorId, heartRateType, heartRate.toString())
                heartRateEnabled = false
            }
        }

        override fun onMovementMeasureResult(rateInfoList: List<CRPMovementHeartRateInfo>) {
        }
    }
    /**
     * 实时血氧监听
     */
    private val bloodOxygenListener = object : CRPBloodOxygenChangeListener {
        // Same first-value-only rule as heart rate, under type code 2.
        override fun onBloodOxygenChange(bloodOxygen: Int) {
            if (oxygenEnabled) {
                presenter.addMeasurement(monitorId, bloodOxygenType, bloodOxygen.toString())
                oxygenEnabled = false
            }
        }

        override fun onTimingMeasure(state: Int) {
        }

        override fun onTimingMeasureResult(bloodOxygenInfo: CRPBloodOxygenInfo) {
        }
    }
    /**
     * 实时血压监听
     */
    private val bloodPressureListener = object : CRPBloodPressureChangeListener {
        // Uploaded as "systolic/diastolic", for example 120 and 80 give "120/80"; only the first
        // reading is sent.
        override fun onBloodPressureChange(systolic: Int, diastolic: Int) {
            if (bpEnabled) {
                presenter.addMeasurement(monitorId, bloodPressureType, "$systolic/$diastolic")
                bpEnabled = false
            }
        }
    }

    /**
     * 连接状态监听
     */
    private fun bindConnectionListener() {
        // State 2 starts the measurement that matches measureType and sets the status text; type 4
        // starts nothing. State 1 is ignored. Any other state calls bindConnectionListener again,
        // which registers the same listener on the same connection rather than reconnecting.
        bleConnection!!.setConnectionStateListener { state ->
            when (state) {
                1 -> {
                }
                2 -> {
                    when (measureType) {
                        1 -> bleConnection!!.startMeasureOnceHeartRate()
                        2 -> bleConnection!!.startMeasureBloodOxygen()
                        3 -> bleConnection!!.startMeasureBloodPressure()
                    }
                    (findViewById<View>(R.id.status) as TextView).text = "测量中..."
                }
                else -> bindConnectionListener()
            }
        }
    }

    /**
     * 刷新数据
     *
     * @param isLive  是否实时数据
     * @param content 显示内容
     */
    private fun updateMeasureUi(isLive: Boolean = true, content: String = "") {
        // isLive true shows progress or blank content, sets the status to "连接中..." and hides the
        // unit. false shows a final value with a unit per type: 1 gets "次/分钟", 2 appends "%"
        // (value "97" shows "97%") and hides the unit, 3 stops the wave and shows "mmHg", 4 stops
        // the wave and shows "步".
        mainHandler.post {
            if (isLive) {
                (findViewById<View>(R.id.status) as TextView).text = "连接中..."
                (findViewById<View>(R.id.dataTxt) as TextView).text = content
                (findViewById<View>(R.id.dataHint) as TextView).visibility = View.GONE
            } else {
                (findViewById<View>(R.id.dataTxt) as TextView).text = content
                (findViewById<View>(R.id.dataHint) as TextView).visibility = View.VISIBLE
                when (measureType) {
                    1 -> {
                        (findViewById<View>(R.id.dataHint) as TextView).text = "次/分钟"
                        (findViewById<View>(R.id.status) as TextView).text = "测量中..."
                    }
                    2 -> {
                        (findViewById<View>(R.id.dataTxt) as TextView).text = "$content%"
                        (findViewById<View>(R.id.dataHint) as TextView).visibility = View.GONE
                        (findViewById<View>(R.id.status) as TextView).text = "测量中..."
                    }
                    3 -> {
                        (findViewById<View>(R.id.waveView) as WaveView).stopImmediately()
                        (findViewById<View>(R.id.dataHint) as TextView).text = "mmHg"
                        (findViewById<View>(R.id.status) as TextView).text = "测量完成"
                    }
                    4 -> {
                        (findViewById<View>(R.id.waveView) as WaveView).stopImmediately()
                        (findViewById<View>(R.id.dataHint) as TextView).text = "步"
                        (findViewById<View>(R.id.status) as TextView).text = "测量完成"
                    }
                }
            }
        }
    }

    /**
     * Blood pressure is submitted with no further check. Other types need at least one result and
     * at least 15 s from the first valid reading to lastTime. For example, a first reading at
     * 1,000 ms and a stop at 12,000 ms gives 11,000, so nothing is saved and the screen closes.
     * Step readings never set startTime, so for steps the duration check passes whenever results
     * is non-empty.
     */
    private fun saveMeasurement() {
        if (measureType == 3) {
            val jsonValue = mapOf("monitors_ID" to monitorId, "list" to results).toJson()
            presenter.submitMeasurements(jsonValue)
        } else {
            if (results.size > 0 && lastTime - startTime >= 15 * 1000) {
                val jsonValue = mapOf("monitors_ID" to monitorId, "list" to results).toJson()
                presenter.submitMeasurements(jsonValue)
            } else {
                ToastUtils.show(this, "测量时间过短，数据不会保存")
                finish()
            }
        }
    }

    /**
     * Shows the given blood-pressure value. The negative button stops the measurement and closes
     * without saving; the positive button goes through saveMeasurement, whose presenter callback
     * closes the screen.
     */
    private fun showErrorDialog(errorValue: String) {
        SimpleDialogFragment.newInstance(supportFragmentManager, errorValue)
            .setNegativeClickListener {
                stopBloodPressureMeasure()
                finish()
            }
            .setPositiveClickListener {
                saveMeasurement()
            }
            .show()
    }

    /**
     * 开始血氧测试
     */
    private fun startBloodOxygenMeasure() {
        // A value of 0 counts as not ready yet and only refreshes the live view. A non-zero value
        // runs the timeout check, shows as a final value and is added to results.
        WatchController.getInstance(this).startSpo2hMeasureWithCallback(
            sdkConfig,
            OxygenDataListener {
                Logger.d("血氧-开始:\n$it")
                if (it.value != 0) {
                    checkMeasureTimeout()
                    updateMeasureUi(false, it.value.toString())
                    results.add(DeviceUpInfoBean(it.value.toString(), measureType, ETimeUtils.currentTime()))
                } else {
                    updateMeasureUi()
                }
            },
            WaveDataListener
        )
    }

    /**
     * 开始血压测试
     */
    private fun startBloodPressureMeasure() {
        // This path never calls checkMeasureTimeout, so the three-minute limit does not apply to
        // blood pressure.
        WatchController.getInstance(this).startBpMeasure(
            sdkConfig,
            BpDataListener {
                Logger.d("BpData date statues:\n$it")
                // A busy device only produces a toast; the callback returns before any UI update
                // or result.
                if (it.status == BpStatus.STATE_BP_BUSY) {
                    runOnUiThread { ToastUtils.show(this@MonitorConnectActivity, "设备正忙，请稍后再使用") }
                    return@BpDataListener
                }
                // Below 98 the progress shows as live text, for example 45 gives "45%". From 98
                // on, the callback is treated as the final result.
                if (it.progress < 98) {
                    updateMeasureUi(true, it.progress.toString() + "%")
                } else {
                    // If either pressure is 0, the value is an empty string: the screen shows it
                    // blank, and no dialog or result follows.
                    var errorValue = if (it.highPressure == 0 || it.lowPressure == 0) {
                        ""
                    } else {
                        it.highPressure.toString() + "/" + it.lowPressure.toString()
                    }
                    updateMeasureUi(false, errorValue)
                    if (!TextUtils.isEmpty(errorValue)) {
                        showErrorDialog(errorValue)
                        // The value is added right after the dialog is shown, so it is already in
                        // results when the user confirms and saveMeasurement serializes the list.
                        results.add(DeviceUpInfoBean(errorValue, measureType, ETimeUtils.currentTime()))
                    }
                }
            },
            BpDetectMode.SETTING_NORMAL
        )
    }

    /**
     * 开始心率测试
     */
    private fun startHeartRateMeasure() {
        // Only STATE_HEART_NORMAL records a value and advances the timeout clock. STATE_INIT
        // refreshes the live view, and wear or other errors only show a toast.
        WatchController.getInstance(this).startHeartMeasure(sdkConfig, HeartDataListener {
            Logger.d("heart:\n$it")
            when (it.heartStatus) {
                HeartStatus.STATE_HEART_NORMAL -> {
                    checkMeasureTimeout()
                    updateMeasureUi(false, it.heartValue.toString())
                    results.add(DeviceUpInfoBean(it.heartValue.toString(), measureType, ETimeUtils.currentTime()))
                }
                HeartStatus.STATE_INIT -> {
                    updateMeasureUi()
                }
                HeartStatus.STATE_HEART_WEAR_ERROR -> runOnUiThread { ToastUtils.show(this@MonitorConnectActivity, "请确认手环是否正常佩戴，请退出重试") }
                else -> runOnUiThread { ToastUtils.show(this@MonitorConnectActivity, "连接出错，请退出重试") }
            }
        })
    }

    /**
     * An empty name, or a name matching neither prefix, starts nothing. Both prefix checks ignore
     * case.
     */
    private fun startMeasureByType(type: Int) {
        if (!TextUtils.isEmpty(deviceName)) {
            if (deviceName.startsWith("V19", true)) {
                when (type) {
                    1 -> startHeartRateMeasure()
                    2 -> startBloodOxygenMeasure()
                    3 -> startBloodPressureMeasure()
                    4 -> startStepCountMeasure()
                }
            } else if (deviceName.startsWith("ZL03", true)) {
                // The flag is reset before the command is sent, so the result callback accepts the
                // next result.
                waitingResult = true
                App.braceletService?.vvm(BraceletMeasureHelper.measureCommand())
                App.braceletService?.j()
                // only the first result after starting is shown and uploaded
                BraceletMeasureHelper.setOnMeasureResult {
                    if (waitingResult) {
                        waitingResult = false
                        // Only types 1 and 3 produce a value here; other types yield an empty
                        // string.
                        val result = when (measureType) {
                            1 -> it.heartRate.toString()
                            3 -> {
                                // A zero in either pressure is a failed measurement: it shows
                                // as such and is not uploaded.
                                if (it.diastolic == 0 || it.systolic == 0) {
                                    "测量失败"
                                } else {
                                    it.systolic.toString() + "/" + it.diastolic.toString()
                                }
                            }
                            else -> ""
                        }
                        updateMeasureUi(false, result)
                        if (result != "测量失败") presenter.addMeasurement(monitorId, measureType, result)
                        (findViewById<View>(R.id.waveView) as WaveView).stop()
                    }
                }
            }
        }
    }

    /***
     * 读取计步
     */
    private fun startStepCountMeasure() {
        // Each callback shows the latest step count and appends it to results; no timeout check
        // runs here.
        WatchController.getInstance(this).readStepCount(sdkConfig, ISportListener {
            Logger.d("当前计步:\n$it")
            updateMeasureUi(false, it.step.toString())
            results.add(DeviceUpInfoBean(it.step.toString(), measureType, ETimeUtils.currentTime()))
        })
    }

    /**
     * 停止血氧测试
     */
    private fun stopBloodOxygenMeasure() {
        WatchController.getInstance(this).stopSpo2hMeasure(sdkConfig, BloodOxygenEndListener)
    }

    /**
     * 停止血压测试
     */
    private fun stopBloodPressureMeasure() {
        WatchController.getInstance(this).stopBpMeasure(
            sdkConfig,
            BpDetectMode.SETTING_NORMAL
        )
    }

    /**
     * 停止心率测试
     */
    private fun stopHeartRateMeasure() {
        WatchController.getInstance(this).stopHeartMeasure(sdkConfig)
    }

    /**
     * For V19 it stamps lastTime, stops the device measurement (type 4 has no stop call) and then
     * lets saveMeasurement submit the data or close the screen. For ZL03 it only closes, because
     * its result was already uploaded when it arrived. Any other name, including "KS", does
     * nothing here.
     */
    private fun stopMeasureByType(type: Int) {
        if (deviceName.startsWith("V19", true)) {
            lastTime = System.currentTimeMillis()
            when (type) {
                1 -> stopHeartRateMeasure()
                2 -> stopBloodOxygenMeasure()
                3 -> stopBloodPressureMeasure()
            }
            saveMeasurement()
        } else if (deviceName.startsWith("ZL03", true)) {
            finish()
        }
    }

    /**
     * 检查下测量时间
     */
    private fun checkMeasureTimeout() {
        // Runs on each valid heart-rate or oxygen reading. The first call sets startTime, and a
        // span of 180000 ms (three minutes) stops once. For example, with startTime 10,000 a
        // reading at 190,000 stops, and userCancelled keeps later readings from stopping again.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }
        lastTime = System.currentTimeMillis()
        if (!userCancelled && lastTime - startTime >= 180000) {
            userCancelled = true
            stopMeasureByType(measureType)
        }
    }

    override fun showError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun dismissLoading() {
        DialogUtils.dismissLoading(this)
    }

    /**
     * hideLoading and dismissLoading both close the same loading dialog.
     */
    override fun hideLoading() = dismissLoading()

    override fun showLoading() {
        DialogUtils.showLoading(this, getString(R.string.on_loading), false)
    }

    override fun initStatusBar() {
        ToolbarUtils
            .with(this)
            .titleBar(toolbar)
            .statusBarDarkFont(false)
            .navigationBarColor(android.R.color.white)
            .navigationBarDarkIcon(true)
            .init()
    }

    /**
     * The presenter is attached before any measurement starts, because every reading callback
     * calls into it.
     */
    override fun initView() {
        presenter.attachView(this)
        // Missing string extras fall back to "0" for the ids and "" for the name, and an empty
        // name starts no V19 or ZL03 measurement.
        intent?.extras?.let {
            measureType = it.getInt("type")
            monitorId = it.getString("monitorsID") ?: "0"
            address = it.getString("address") ?: "0"
            deviceName = it.getString("name") ?: ""
        }
        simple_left_img.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        val titleStr = when (measureType) {
            1 -> "心率测量"
            2 -> "血氧测量"
            3 -> "血压测量"
            else -> "步数测量"
        }
        simple_title.text = titleStr
        simple_title.setTextColor(ContextCompat.getColor(this, R.color.white))
        cancel.setOnClickListener(this)
        // The ripple repeats every 2000 ms and grows from 65 dp to 110 dp; onPause and onResume
        // stop and restart it.
        waveView.setDuration(2000)
        waveView.setInitialRadius(ToastUtils.dp2px(this, 65).toFloat())
        waveView.setMaxRadius(ToastUtils.dp2px(this, 110).toFloat())
        waveView.setSpeed(200)
        waveView.setStyle(Paint.Style.FILL)
        waveView.setColor(Color.WHITE)
        waveView.setInterpolator(LinearOutSlowInInterpolator())
        waveView.start()
        // This prefix check is case-sensitive, unlike the V19 and ZL03 checks. The listeners are
        // set before bindConnectionListener so that the measurement started at state 2 reports to
        // them. If no device exists for the address, nothing is measured.
        if (deviceName.startsWith("KS")) {
            bleClient = App.instance().bleClient
            bleDevice = bleClient!!.getBleDevice(address)
            if (null != bleDevice) {
                bleConnection = bleDevice!!.connect()
                bleConnection!!.setHeartRateChangeListener(heartRateListener)
                bleConnection!!.setBloodOxygenChangeListener(bloodOxygenListener)
                bleConnection!!.setBloodPressureChangeListener(bloodPressureListener)
                bindConnectionListener()
            }
        } else {
            startMeasureByType(measureType)
        }
    }

    /**
     * This and onSubmitFinished behave the same: post the save event, show any non-empty message,
     * and close.
     */
    override fun onSaveFinished(result: String?) {
        EventBus.getDefault().post(MonitorsSaveEvent(true))
        result?.let {
            if (it.isNotEmpty()) showError(result)
        }
        finish()
    }

    override fun onSubmitFinished(result: String?) {
        EventBus.getDefault().post(MonitorsSaveEvent(true))
        result?.let {
            if (it.isNotEmpty()) showError(result)
        }
        finish()
    }


    /**
     * ClickFilter drops clicks it rejects. Cancel sets userCancelled before stopping, so the
     * onPause that follows finish does not stop and save a second time.
     */
    override fun onClick(v: View?) {
        if (!ClickFilter.isValidClick(v)) return
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.cancel -> {
                userCancelled = true
                stopMeasureByType(measureType)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen during a V19 heart-rate, oxygen or step measurement stops and saves
        // it. Blood pressure is not stopped here, and neither are measurements the user already
        // cancelled.
        if (deviceName.startsWith("V19", true) && measureType != 3 && !userCancelled) {
            stopMeasureByType(measureType)
        }
        waveView.stop()
    }

    override fun onResume() {
        super.onResume()
        waveView.start()
    }

    override fun onDestroy() {
        // Disconnects the KS device, if one was found, before the base class tears down the
        // activity.
        bleDevice?.disconnect()
        super.onDestroy()
    }
}
