/*
 * Screen that reads the current Wi-Fi connection, shows its SSID and sends the SSID, BSSID and
 * typed password through EspSendTask. initView gets the WifiManager before showWifiInfo builds the
 * EspTouchConfig. The confirm button later reads that stored config in sendConfig, so it reflects
 * the network when the screen was created, not at send time.
 */
package com.yf.ymyk.ui.sleep

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.cynovex.basemvp.widget.WithClearEditText
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity

import unnamed.BssidUtils
import unnamed.EspSendTask
import unnamed.NetUtils
import unnamed.StringBytesUtils
import unnamed.ToastUtils
import unnamed.ToolbarUtils

class DeviceNetworkActivity : BaseActivity(), View.OnClickListener {

    private var  espTouchConfig: EspTouchActivityAbs.EspTouchConfig?=null
    private var wifiManager: WifiManager? = null
    private fun createEspTouchConfig(): EspTouchActivityAbs.EspTouchConfig {
        val config = EspTouchActivityAbs.EspTouchConfig()
        // Starts as not ready so the early return below reports an unconnected network; it is set
        // true only once the IP and SSID fields are filled.
        config.isWifiReady = false
        val wifiInfo: WifiInfo = wifiManager!!.connectionInfo
        if (!NetUtils.isWifiConnected(wifiManager)) {
            config.message = getString(R.string.esptouch_message_wifi_connection)
            return config
        }
        val apSsid: String = NetUtils.getSsidString(wifiInfo)
        val networkId = wifiInfo.ipAddress
        var ip: String?
        if (networkId != 0) {
            ip = NetUtils.intToIp(networkId)
        } else {
            ip = NetUtils.getLocalIpAddress()
            if (ip == null) {
                ip = NetUtils.getFallbackIpAddress()
            }
        }
        config.ipAddress = ip
        config.isWifiReady = true
        // Cleared so a ready network shows no message unless the frequency check below replaces
        // it.
        config.message = ""
        config.isShowFrequencyWarning = NetUtils.isUnsupportedFrequency(wifiInfo.frequency)
        if (config.isShowFrequencyWarning) {
            config.message = getString(R.string.esptouch_message_wifi_frequency)
        }
        config.ssid = apSsid
        val apSsidBytes = NetUtils.getConfigBytes(wifiInfo, apSsid.toByteArray())
        config.ssidBytes = apSsidBytes
        config.bssid = wifiInfo.bssid
        return config
    }
    private fun sendConfig() {
        // If Wi-Fi was not connected when the screen opened, ssid and bssid were never assigned on
        // the stored config.
        val apSsid = StringBytesUtils.toBytes(espTouchConfig?.ssid)
        val apBssid = BssidUtils.toBytes(espTouchConfig?.bssid)
        val password = findViewById<WithClearEditText>(R.id.et_password).text.toString()
        val apPassword = StringBytesUtils.toBytes(password)
        val s = "1"
        val taskResultCountStr = s.toByteArray()
        val isSsidHiddenBytes = byteArrayOf(0)
        // The arguments are positional byte arrays: SSID, BSSID, password, the result count "1"
        // and a zero hidden-SSID flag.
        EspSendTask(this).execute(apSsid, apBssid, apPassword, taskResultCountStr, isSsidHiddenBytes)
    }
    private fun showWifiInfo() {
        espTouchConfig = createEspTouchConfig()
        ToastUtils.show(this,espTouchConfig.toString())
        val tvWifi:TextView = findViewById(R.id.tv_wifi)
        tvWifi.text = espTouchConfig?.ssid
    }

    override fun initView() {
        ToolbarUtils.setupToolbar(this,findViewById<Toolbar>(R.id.toolbar))
        findViewById<TextView>(R.id.simple_title).text="睡眠健康"
        findViewById<ImageView>(R.id.simple_left_img).visibility=View.VISIBLE
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        showWifiInfo()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.simple_left_img->finish()
            R.id.tv_confirm->{
                sendConfig()
            }
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_device_newtork
}
