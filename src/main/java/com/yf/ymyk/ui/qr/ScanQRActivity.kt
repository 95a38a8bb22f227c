/*
 * Runs a camera QR scanner and sends each decoded text, whether from the live camera or from a
 * picture picked from the album, down one set of checks in onScanQRCodeSuccess. A 12-character
 * device id or a MAC address is bound through the presenter, and a prefixed goods id is related
 * through it. A goods-detail link opens the shop detail page, and anything else is shown as a
 * toast before the screen closes. Presenter results return through the MedicalRelationView
 * callbacks, which show a toast and usually finish the activity. The camera is started in initView
 * and stopped in onPause, then restarted in onResume and onRestart.
 */
package com.yf.ymyk.ui.qr

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.bean.BindSleepDeviceBean
import com.yf.ymyk.bean.DeviceBindBean
import com.yf.ymyk.ui.ecg.ecgclothes.ECGClothesActivity
import com.yf.ymyk.ui.shop.detail.choosedevice.ChooseDeviceActivity
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity
import com.yf.ymyk.ui.web.ShopWebActivity

import java.util.regex.Pattern

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import unnamed.AccountManager
import unnamed.AlbumUtils
import unnamed.ClickFilter
import unnamed.EcgDeviceManager
import unnamed.DialogUtils
import unnamed.MediaSelection
import unnamed.MedicalRelationContract
import cn.bingoogolapple.qrcode.core.BarcodeType
import unnamed.ToastUtils
import unnamed.ToolbarUtils

/**
 * @Description: 二维码扫描
 */
class ScanQRActivity : BaseActivity(), QRCodeView.Delegate, View.OnClickListener, CoroutineScope, MedicalRelationContract.MedicalRelationView {

    /**
     * Coroutines launched from this activity run on the main thread, and cancel() in onDestroy
     * stops any that are still pending.
     */
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Matches six hex pairs joined by colons, such as "aa:BB:01:23:45:67"; matches() requires the
     * whole string to fit, so trailing text fails.
     */
    private val macRegex = "([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}"
    private val macPattern = Pattern.compile(macRegex)
    /**
     * Created on first use; attachView in initView must run before any bind call so results can
     * reach this view.
     */
    private val presenter by lazy { MedicalRelationPresenter() }
    private var appName = "yyb"
    private val qrPrefix = "yimi_yk="

    override fun getLayoutId() = R.layout.activity_scan_q_r

    override fun initView() {
        ToolbarUtils.with(this).statusBarDarkFont(true).statusBarColor(android.R.color.white).fitsSystemWindows(true).init()
        presenter.attachView(this)
        findViewById<ImageView>(R.id.simple_left_img).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_title).text = "二维码扫描"
        findViewById<TextView>(R.id.simple_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.simple_right).text = "相册"
        findViewById<ImageView>(R.id.simple_left_img).setOnClickListener(this)
        findViewById<TextView>(R.id.simple_right).setOnClickListener(this)
        findViewById<ZXingView>(R.id.mZXingView).setDelegate(this)
        // With false, the whole preview frame is decoded, not only the area inside the scan box.
        findViewById<ZXingView>(R.id.mZXingView).scanBoxView.setOnlyDecodeScanBoxArea(false)
        findViewById<ZXingView>(R.id.mZXingView).changeToScanQRCodeStyle()
        // Restricts decoding to QR codes, so barcodes never reach onScanQRCodeSuccess.
        findViewById<ZXingView>(R.id.mZXingView).setType(BarcodeType.ONLY_QR_CODE, null)
        findViewById<ZXingView>(R.id.mZXingView).startCamera()
        findViewById<ZXingView>(R.id.mZXingView).startSpotAndShowRect()
        findViewById<RelativeLayout>(R.id.layout).visibility = View.VISIBLE
        appName = if ("com.yf.yyb".contains("yyb")) "yyb" else "lcyk"
    }

    /**
     * The branches are checked in order, and the first match wins. For "AB12CD34EF56-x", the text
     * before the first "-" is 12 characters long, so the device-id branch is taken.
     * "AA:BB:CC:DD:EE:FF" has no "-" and is 17 characters long, so it falls through to the MAC
     * check.
     */
    override fun onScanQRCodeSuccess(qrResult: String?) {
        vibrate()
        if (qrResult == null) {
            ToastUtils.show(this, "扫码失败")
            return
        }
        // split always returns at least one element, so index 0 is present even when the text has
        // no "-".
        val deviceinfo = qrResult.split("-")
        if (!TextUtils.isEmpty(deviceinfo[0]) && deviceinfo[0].length == 12) {
            presenter.bindDeviceById(deviceinfo[0])
        } else if (isMacAddress(qrResult)) {
            //用Mac地址绑定智能健康设备，并用Mac地址搜索智能设备
            EcgDeviceManager.getInstance().setMacAddress(qrResult)
            // The bind request is only sent once a MAC is stored; the device is connected or
            // searched for first if it is not yet connected.
            if (EcgDeviceManager.getInstance().hasSavedMac()) {
                if (!EcgDeviceManager.getInstance().isConnected())
                    EcgDeviceManager.getInstance().connectOrSearch()
                presenter.bindDevice("6", qrResult.toString(), "善行心电衣", qrResult.toString(), 1, 3)
            }
        } else if (qrResult.startsWith(qrPrefix)) {
            // Takes everything after the prefix; "yimi_yk=123" gives "123".
            val goodsID = qrResult.substring(qrPrefix.length, qrResult.length)
            presenter.relate(goodsID)
        } else if (qrResult.contains("goodsdetail") && qrResult.contains("goodsId=")) {
            val autoAccount: String
            // Index [1] relies on the "goodsId=" marker, which the branch condition requires.
            if (qrResult.contains("doctorID")) {
                AccountManager.saveDoctorId(qrResult.split("doctorID=")[1])
                // Takes the text between "goodsId=" and the next "&"; "…goodsId=42&x=1" gives
                // "42".
                autoAccount = qrResult.split("goodsId=")[1].split("&")[0]
            } else {
                autoAccount = qrResult.split("goodsId=")[1].split("&")[0]
            }
            val values = arrayListOf("goodsId" to autoAccount)
            openPage(NewShopDetailActivity::class.java, values)
        } else {
            // Unrecognised content is shown as-is, and scanning stops before the screen closes.
            ToastUtils.show(this, qrResult)
            findViewById<ZXingView>(R.id.mZXingView).stopSpot()
            finish()

        }
    }

    private fun openGoodsPage(goodClass: String) {
        // A goodClass of "2" opens device selection with the id cut at "&goodsClass". Any other
        // value opens the link in the shop web page, with appName and the saved doctor id
        // appended.
        if (goodClass.split("goodClass=")[1] == "2") {
            val goodID = goodClass.split("goodsId=")[1].split("&goodsClass")
            val value = arrayListOf("goodsId" to goodID[0])
            openPage(ChooseDeviceActivity::class.java, value)
        } else {
            val url = "$goodClass&appName=$appName&doctorID=${AccountManager.getDoctorId()}"
            openWebPage(url, resources.getString(R.string.goods_detail), "-1")
            finish()
        }
    }

    private fun openWebPage(url: String, title: String, goodsId: String) {
        val values = arrayListOf("URL" to url, "title" to title, "goodsId" to goodsId)
        openPage(ShopWebActivity::class.java, values)
    }

    override fun onScanQRCodeOpenCameraError() {
    }

    override fun onNetworkRetry() {
    }

    override fun onClick(v: View?) {
        // ClickFilter can reject a click, for example a repeated tap, before any action runs.
        if (!ClickFilter.isValid(v)) return
        when (v?.id) {
            com.yf.yyb.R.id.simple_left_img -> finish()
            com.yf.yyb.R.id.simple_right -> AlbumUtils.open(this, 1)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Each picked image is handed to decodeQRCode, and the decoded text comes back
                // through the delegate set in initView, as a camera scan would.
                188 -> {
                    // 图片、视频、音频选择结果回调
                    val selectList = MediaSelection.fromResult(data)
                    launch {
                        for (media in selectList) {
                            val path: String
                            // Up to Android 9 a file path is used, preferring compressPath and falling
                            // back to path when it is empty; newer versions use androidQToPath.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                                if (TextUtils.isEmpty(media.compressPath)) {
                                    path = media.path
                                } else {
                                    path = media.compressPath
                                }
                            } else {
                                path = media.androidQToPath
                            }
                            // 分析解析二维码
                            findViewById<ZXingView>(R.id.mZXingView).decodeQRCode(path)
                        }
                    }
                }
            }
        }
    }


    /**
     * A 200 ms pulse confirms the scan. API 26 and above use VibrationEffect, and older versions
     * use the millisecond overload.
     */
    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(200)
            }
        }
    }

    override fun onDestroy() {
        // The scanner view is released before the activity is torn down, and the coroutine scope
        // is cancelled last.
        findViewById<ZXingView>(R.id.mZXingView).onDestroy()
        super.onDestroy()
        cancel()
    }

    override fun onPause() {
        // The camera is released whenever the screen leaves the foreground, so it is not held
        // while the activity is hidden.
        findViewById<ZXingView>(R.id.mZXingView).stopSpotAndHiddenRect()
        findViewById<ZXingView>(R.id.mZXingView).stopCamera()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<ZXingView>(R.id.mZXingView).startCamera()
        findViewById<ZXingView>(R.id.mZXingView).startSpotAndShowRect()
    }

    /**
     * The camera stopped in onPause is restarted in onResume and on onRestart.
     */
    override fun onRestart() {
        super.onRestart()
        findViewById<ZXingView>(R.id.mZXingView).startCamera()
        findViewById<ZXingView>(R.id.mZXingView).startSpotAndShowRect()
    }

    override fun onDeviceBound(data: DeviceBindBean?) {
        //绑定设备成功
        ToastUtils.show(this, "关联成功")
        openPage(ECGClothesActivity::class.java)
        finish()
    }

    override fun onBindFinished() {
        //完成绑定
        ToastUtils.show(this, "关联成功")
        finish()
    }

    /**
     * Closes the screen only when the returned monitors_ID is positive; otherwise the scanner
     * stays open.
     */
    override fun onSleepDeviceBound(data: BindSleepDeviceBean?) {
        //绑定设备成功
        if (data!!.monitors_ID > 0) {
            ToastUtils.show(this, "绑定成功")
            finish()
        }
    }

    override fun onError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    /**
     * The flashlight follows the scanner's brightness reading: it is switched on in dark scenes
     * and off otherwise.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        if (isDark) {
            findViewById<ZXingView>(R.id.mZXingView).openFlashlight()
        } else {
            findViewById<ZXingView>(R.id.mZXingView).closeFlashlight()
        }
    }

    private fun isMacAddress(macStr: String): Boolean {
        return matchesPattern(macPattern, macStr)
    }

    private fun matchesPattern(defPattern: Pattern, idStr: String): Boolean {
        // An empty string short-circuits to false before the pattern is tried.
        return !TextUtils.isEmpty(idStr) && defPattern.matcher(idStr).matches()
    }

    override fun dismissLoading() {
        DialogUtils.dismiss(this)
    }

    /**
     * Both hide and dismiss close the same loading dialog.
     */
    override fun hideLoading() = dismissLoading()

    /**
     * Errors from the view contract are shown as a toast, the same way onError shows them.
     */
    override fun showError(errorMsg: String) = onError(errorMsg)

    override fun showLoading() {
        // The final false argument is passed to DialogUtils.show along with the loading text.
        DialogUtils.show(this, getString(R.string.on_loading), false)
    }
}
