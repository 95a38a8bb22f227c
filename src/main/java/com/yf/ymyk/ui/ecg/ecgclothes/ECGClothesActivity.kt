/*
 * Connects this screen to the shared EcgDeviceManager singleton: initView registers three
 * listeners and onDestroy clears them. Each manager callback is posted through runOnUiThread
 * before it touches any view. The callbacks update the state text, feed wave samples to the
 * EcgSurfaceView, and show heart rate and battery level. The connect button starts a connection
 * only when a MAC is saved.
 */
package com.yf.ymyk.ui.ecg.ecgclothes

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.widget.EcgSurfaceView
import unnamed.EcgClothesContract
import unnamed.EcgDeviceManager
import unnamed.ToastUtils
import unnamed.ToolbarUtils

/**
 * 心电衣: the ECG-clothes device page. Connects to the bound clothes through EcgDeviceManager (the
 * MAC saved when the device was bound), draws the live wave and shows heart rate and battery;
 * "配网" opens the Wi-Fi provisioning of the clothes.
 */
class ECGClothesActivity : BaseActivity(), View.OnClickListener, EcgClothesContract.View {

    private val presenter by lazy { EcgClothesPresenter() }

    override fun getLayoutId() = R.layout.activity_ecg_clothes

    override fun initView() {
        presenter.attachView(this)
        ToolbarUtils.setTitleBar(this, findViewById(R.id.toolbar))
        findViewById<TextView>(R.id.simple_title).text = "心电衣"
        findViewById<ImageView>(R.id.simple_left_img).apply {
            visibility = View.VISIBLE
            setOnClickListener(this@ECGClothesActivity)
        }
        findViewById<TextView>(R.id.tv_connect).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_network).setOnClickListener(this)

        val manager = EcgDeviceManager.getInstance()
        manager.setOnDeviceConnStateListener(object : EcgDeviceManager.DeviceConnStateListener {
            // Each state callback maps to a fixed text; a cancelled scan is shown as device not
            // found.
            override fun onConnected() = runOnUiThread { showState("已连接") }
            override fun onDisconnected() = runOnUiThread { showState("已断开") }
            override fun onScanCanceled() = runOnUiThread { showState("未找到设备") }
        })
        manager.setOnECGWaveDataListener(EcgDeviceManager.EcgWaveListener { points ->
            runOnUiThread { findViewById<EcgSurfaceView>(R.id.ecgView).addSamples(points) }
        })
        manager.setOnHrBatteryLevelListener(EcgDeviceManager.HrBatteryListener { event ->
            runOnUiThread {
                findViewById<TextView>(R.id.tv_heart_rate).text = event.heartRate.toString()
                findViewById<TextView>(R.id.tv_battery).text = "${event.batteryLevel}%"
            }
        })
        // The manager is shared, so the first text reflects a connection that may already be open
        // before this screen starts.
        showState(if (manager.isConnected) "已连接" else "未连接")
    }

    private fun showState(text: String) {
        findViewById<TextView>(R.id.tv_state).text = text
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.simple_left_img -> finish()
            R.id.tv_connect -> {
                val manager = EcgDeviceManager.getInstance()
                // Without a saved MAC there is nothing to connect to, so only a toast appears and
                // the state text is left unchanged.
                if (!manager.hasSavedMac()) {
                    ToastUtils.show(this, "请先绑定设备")
                } else {
                    // Shown before the call; the state listener later replaces it with connected,
                    // disconnected or not found.
                    showState("连接中")
                    manager.connectOrSearch()
                }
            }
            R.id.tv_network -> startActivity<ECGDeviceNetworkActivity>()
        }
    }

    override fun onDestroy() {
        // The singleton outlives this activity, so its listeners are set to null here. Otherwise
        // its callbacks would keep reaching the views of this destroyed screen.
        val manager = EcgDeviceManager.getInstance()
        manager.setOnDeviceConnStateListener(null)
        manager.setOnECGWaveDataListener(null)
        manager.setOnHrBatteryLevelListener(null)
        presenter.detachView()
        super.onDestroy()
    }
}
