/*
 * Screen that sends the phone's current WiFi name and a typed password to a bound ECG device, then
 * waits for the device's reply. initView reads the connection through buildWifiInfo and enables
 * confirm only for passwords of at least eight characters; confirm builds a loading dialog and
 * calls startConfig, which sends the data on a worker thread and arms a 50-second timeout. Replies
 * arrive as RawFrameEvent on the main thread in onWifiCmdResponse. That handler shares
 * configSucceeded, queryAllowed and configTimer with the timeout and onDestroy, and all of them
 * hold a lock on the activity. Whichever of reply or timeout first clears queryAllowed is the only
 * one to report an outcome for that attempt.
 */
package com.yf.ymyk.ui.ecg.ecgclothes

import android.content.Context
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.ui.sleep.EspTouchActivityAbs
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_device_newtork.*
import okhttp3.internal.and
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EcgDeviceManager
import unnamed.LoadingDialog
import unnamed.NetUtils
import unnamed.Prefs
import unnamed.RawFrameEvent
import unnamed.ToolbarUtils
import unnamed.ToastUtils

class ECGDeviceNetworkActivity : BaseActivity(), View.OnClickListener {
    private var wifiManager: WifiManager? = null
    private var wifiInfo: EspTouchActivityAbs.WifiCheckResult? = null
    /**
     * Set only when a reply carries the success code; the timeout checks it so it stays silent
     * after success.
     */
    private var configSucceeded = false
    /**
     * Time of the last reply that was acted on; any reply within 15 s of it only dismisses the
     * dialog.
     */
    var lastResponseTime = 0L // 上次响应时间
    private var loadingDialog: LoadingDialog? = null // 加载对话框
    /**
     * Cleared by whichever of reply, timeout or onDestroy comes first; startConfig sets it again
     * for each new attempt.
     */
    var queryAllowed = true // 是否允许发起查询
    private var configTimer: Timer? = null // 当前配网超时计时器

    /**
     * Snapshot of the current connection; wifiManager must already be set, as initView does.
     * Without WiFi it returns early with wifiConnected false and a message, leaving ssid and the
     * other fields unset. The address comes from the connection IP, then the local address, then
     * the fallback. A 5 GHz band still counts as connected but sets a warning message.
     */
    private fun buildWifiInfo(): EspTouchActivityAbs.WifiCheckResult {
        return EspTouchActivityAbs.WifiCheckResult().apply {
            wifiConnected = false
            val ismanager = wifiManager!!
            val connectionInfo = ismanager.connectionInfo
            if (!NetUtils.isWifiConnected(ismanager)) {
                message = getString(R.string.esptouch_message_wifi_connection)
                return this
            }
            val wifiName = NetUtils.getSsidString(connectionInfo)
            if (connectionInfo.ipAddress != 0) {
                address = NetUtils.getAddress(connectionInfo.ipAddress)
            } else {
                address = NetUtils.getLocalAddress()
                if (address == null) {
                    address = NetUtils.getFallbackAddress()
                }
            }
            wifiConnected = true
            message = ""
            is5G = NetUtils.is5G(connectionInfo.frequency)
            if (is5G) {
                message = getString(R.string.esptouch_message_wifi_frequency)
            }
            ssid = wifiName
            // The SSID bytes are derived by NetUtils from the connection and the name's
            // default-charset bytes; wifiName must be non-null here.
            ssidBytes = NetUtils.getSsidBytes(connectionInfo, wifiName!!.toByteArray())
            bssid = connectionInfo.bssid
            return this
        }
    }
    // 开始配网：校验密码后向设备发送 WiFi 信息
    private fun startConfig(ssid: String) {
        val mgr = EcgDeviceManager.getInstance()
        if (!mgr.hasSavedMac()) {
            ToastUtils.show(this, "请先绑定设备")
            return
        }
        // 步骤1：检查 WiFi 密码输入
        if (TextUtils.isEmpty(et_password.text.toString())) {
            ToastUtils.show(this, "请输入WiFi密码")
            return
        }
        // 步骤2：检查 WiFi 密码长度
        if (et_password.text.toString().length < 8) {
            ToastUtils.show(this, "请输入8-14位WiFi密码")
            return
        }
        queryAllowed = true // 重置查询状态
        configTimer?.cancel() // 上一次配网的超时不再结束本次
        // 步骤3：在后台线程依次发送配网信息
        object : Thread() {
            override fun run() {
                // 准备并发送配网所需信息
                EcgDeviceManager.getInstance().sendPatientId(ssid)
                // The worker pauses one second after each of the first two sends, so the timeout
                // is armed at least two seconds after confirm.
                SystemClock.sleep(1000)
                EcgDeviceManager.getInstance().sendDeviceName(et_password.text.toString())
                SystemClock.sleep(1000)
                EcgDeviceManager.getInstance().requestStatus()
                // 设置超时检测机制
                val timer = Timer()
                // The new timer is installed under the activity lock, replacing any earlier one;
                // if the activity was destroyed meanwhile, it is cancelled at once and never
                // fires.
                synchronized(this@ECGDeviceNetworkActivity) {
                    configTimer?.cancel()
                    if (isDestroyed) {
                        timer.cancel()
                        return
                    }
                    configTimer = timer
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            // The timeout moves to the UI thread before touching the dialog, then
                            // rechecks the shared state under the lock.
                            runOnUiThread {
                                synchronized(this@ECGDeviceNetworkActivity) {
                                    if (!configSucceeded && queryAllowed) {
                                        queryAllowed = false
                                        loadingDialog!!.dismiss()
                                        ToastUtils.show(this@ECGDeviceNetworkActivity, "查询状态失败")
                                    }
                                }
                            }
                        }
                    }, 50000) // 查询超时时间为50秒
                }
            }
        }.start()
    }
    /**
     * The label shows null when WiFi is off, because buildWifiInfo returns before setting ssid.
     */
    private fun refreshWifiInfo() {
        wifiInfo = buildWifiInfo()
        tv_wifi.text = wifiInfo?.ssid
    }

    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        ToolbarUtils.with(this).darkFont(true).init()
        simple_title.text="设备配网"
        val leftBack = simple_left_img!!
        leftBack.visibility = View.VISIBLE
        simple_left_img.setOnClickListener(this)
        tv_confirm.setOnClickListener(this)
        wifiManager = getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager

        refreshWifiInfo()
        // 监听 WiFi 密码输入，不少于8位时才可确认
        et_password.addTextChangedListener(object : TextWatcher {
            //添加文本改变监听器
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled at eight or more characters; empty or null text disables it.
                if (!TextUtils.isEmpty(s) && s!!.length >= 8) {
                    tv_confirm.isEnabled = true
                } else {
                    tv_confirm.isEnabled = false
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_newtork
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> {
                finish() // 关闭当前页面
            }
            com.yf.yyb.R.id.tv_confirm -> {
                loadingDialog = LoadingDialog.create(this)
                    .setStyle(LoadingDialog.Style.SPIN_INDETERMINATE) // 加载动画样式（可选）
                    .setMessage(getString(R.string.ss150))
                    .setCancelable(false) // 设置是否可以点击取消（可选）
                    .setDimAmount(2)
                    .setBackgroundColor(resources.getColor(R.color.color_999)) //设置加载框背景颜色（可选）
                    .setBackgroundAlpha(0f) //设置加载框背景透明度
                    .build() // 创建 LoadingDialog 实例
                // wifiInfo was filled in by initView, and its ssid is what startConfig sends
                // first.
                startConfig(wifiInfo!!.ssid)
            }
        }
    }
    // 监听设备响应事件，用于判断配网是否成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWifiCmdResponse(event: RawFrameEvent) {
        // Only frames whose third byte reads 179 as unsigned are handled, and each of them
        // dismisses the dialog, even when the rest of the handling is skipped.
        if ((event.data[2] and 0xff) == 179) {
            synchronized(this@ECGDeviceNetworkActivity) {
                loadingDialog!!.dismiss()
                // Example: with lastResponseTime still 0, the first reply always passes the time
                // test, while a reply 10 s after a handled one fails it.
                if (System.currentTimeMillis() - lastResponseTime > 15000 && queryAllowed) {
                    queryAllowed = false
                    configTimer?.cancel()
                    lastResponseTime = System.currentTimeMillis()
                    // The fifth byte chooses the outcome: 0xA0 stores the SSID under "wifi" and
                    // the trimmed password under "ssid" in Prefs, then closes the screen; 0xA6,
                    // 0xA5 and any other value each show their own message.
                    if ((event.data[4] and 0xff) == 0xA0) {
                        configSucceeded = true
                        Prefs.getInstance(this).putString("wifi",wifiInfo!!.ssid)
                        Prefs.getInstance(this).putString("ssid",et_password.getText().toString().trim())
                        ToastUtils.show(this, "配网成功")
                        finish()
                    } else if ((event.data[4] and 0xff) == 0xA6) {
                        ToastUtils.show(this, getString(R.string.ss165))
                    } else if ((event.data[4] and 0xff) == 0xA5) {
                        ToastUtils.show(this, getString(R.string.ss166))
                    } else {
                        ToastUtils.show(this, getString(R.string.ss167))
                    }

                }
            }
        }
    }

    /**
     * Clearing queryAllowed and cancelling the timer under the lock means a pending timeout
     * reports nothing after destroy.
     */
    override fun onDestroy() {
        synchronized(this) {
            queryAllowed = false
            configTimer?.cancel()
        }
        super.onDestroy()
    }
}
