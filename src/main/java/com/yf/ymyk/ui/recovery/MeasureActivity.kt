/*
 * Shows a live SpO2 and pulse-rate chart from a wrist or fingertip oximeter, reached through one
 * of two Bluetooth stacks. The intent's "name" extra decides the stack: names containing "O2" use
 * VitalClient/PushManager2 and arrive through onDataReceived, while all others use BleManager,
 * which writes a start command and then parses notified packets. Both paths end in
 * handleMeasureValues, which fixes each reading's timestamp and screens out invalid or finger-off
 * readings before addChartEntry plots the point and rescales both Y axes. The first 15 records are
 * uploaded once through MeasurePresenter, and onUploadSuccess clears them for the next batch.
 */
package com.yf.ymyk.ui.recovery

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.github.mikephil.charting.data.Entry
import com.brirotro.sdk.VitalClient
import com.brirotro.sdk.ble.BluetoothScanListener
import com.brirotro.sdk.common.ble.connect.BleConnectOptions
import com.brirotro.sdk.common.ble.scan.ScanOptions
import com.brirotro.sdk.common.utils.log.LogUtils
import com.brirotro.sdk.model.Device
import com.brirotro.sdk.utils.GSON
import com.yf.ymyk.R
import com.yf.ymyk.base.BaseActivity
import com.yf.ymyk.dialog.StopMeasureDialogFragment
import com.yf.ymyk.ui.recovery.model.MyDetailMarkerView
import com.yf.ymyk.ui.recovery.model.OxygenDetailModel
import com.yf.ymyk.ui.recovery.model.PlethDataHexModel
import com.yf.ymyk.ui.recovery.model.WristMeasureDataHexModel
import com.yf.ymyk.ui.recovery.model.WristVersionsDataHexModel
import com.yf.ymyk.ui.recovery.presenter.MeasurePresenter

import kotlinx.android.synthetic.main.activity_measure.*

import java.util.ArrayList
import java.util.Date

import kotlin.math.abs

import unnamed.DeviceConnectionUtils
import unnamed.DeviceConnectListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.components.XAxis
import unnamed.MeasureContract
import com.github.mikephil.charting.components.YAxis
import unnamed.DialogUtils
import unnamed.DeviceEvent
import unnamed.PushManager2
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import unnamed.ToastUtils
import com.github.mikephil.charting.components.Legend
import unnamed.FixedSizeQueue
import unnamed.DataUtils
import unnamed.ToolbarUtils

class MeasureActivity : BaseActivity(), MeasureContract.View, View.OnClickListener, OnChartValueSelectedListener, DeviceConnectListener.DataCallback {

    /**
     * Loaded and given a linear interpolator in initDeviceList.
     */
    private var rotateAnimation: Animation? = null
    /**
     * True once a real reading has been plotted; false after a reset, so the next addChartEntry
     * drops the placeholder points and builds fresh datasets.
     */
    private var chartReady = false

    private val TAG = MeasureActivity::class.java.simpleName
    private val deviceName = "KS M6200P"

    /**
     * Hex of the last measurement packet; an identical packet arriving straight after it is
     * ignored. writeStartCommand clears it so the first packet after a new connection is not
     * dropped.
     */
    private var lastHexData = ""
    private val wristData = WristMeasureDataHexModel()

    /**
     * Same duplicate filter, for waveform packets.
     */
    private var lastPlethHex = ""
    private val plethData = PlethDataHexModel()

    /**
     * Make the finger-off and probe-off toasts show once per episode; a valid reading turns both
     * back on.
     */
    private var fingerNoticeEnabled = true
    private var probeNoticeEnabled = true

    /**
     * Most points kept in each dataset and the widest X range shown; also the number of
     * placeholder points in resetChartEntries.
     */
    private val visibleWindow = 30

    /**
     * Starts at -1, so the first reading is always more than timeThreshold away and takes the
     * current clock time.
     */
    private var lastTimestamp: Long = -1
    /**
     * Milliseconds. A gap longer than this restarts the timeline from the clock; shorter gaps
     * advance it by exactly 1000 ms.
     */
    private val timeThreshold = 3000
    /**
     * Readings at or above this show no marker; 5 points below it is the alarm band.
     */
    private val spo2Limit = 95
    /**
     * Pulse rates from 60 to 100 are normal; 10 beyond either end is the alarm band, and anything
     * further out is error.
     */
    private val prLowLimit = 60
    private val prHighLimit = 100

    /**
     * Capacity of the two value queues that addChartEntry scans to fit the Y axes.
     */
    var bufferSize = 30
    var spo2Buffer = FixedSizeQueue<Int>(bufferSize)
    var prBuffer = FixedSizeQueue<Int>(bufferSize)

    /**
     * One model per plotted point, keeping every point since the activity started; the whole list
     * goes to the chart marker so it can show time, SpO2 and PR for a selected point.
     */
    var detailModels = arrayListOf<OxygenDetailModel>()

    /**
     * From the "monitorsId" extra, default "0"; sent with each upload.
     */
    private var monitorId: String = "0"
    /**
     * From the "name" extra; containing "O2" picks the VitalClient path in initDeviceList and
     * onClick.
     */
    private var deviceType: String = ""

    /**
     * Results of the BleManager scan; the list row position indexes straight into this list.
     */
    private val bleDevices = mutableListOf<BleDevice>()
    /**
     * Holds at most one device, the latest one the VitalClient scan found.
     */
    private val vitalDevices = mutableListOf<Device>()
    private val kongAdapter by lazy { DeviceKongAdapter() }
    private val lingAdapter by lazy { DeviceLingAdapter() }
    private val presenter by lazy { MeasurePresenter() }

    /**
     * Up to 15 readings waiting for upload. At 15, the next reading triggers the upload and
     * further readings are not added until onUploadSuccess clears the list.
     */
    private val measureRecords = mutableListOf<WristMeasureDataHexModel>()

    private val scannedDevices = mutableListOf<Device>()
    /**
     * Session start sent with the upload, set when notifications start (BleManager) or when a
     * connect is requested (VitalClient).
     */
    private var startTime: Long? = 0L
    /**
     * Ensures only one upload per batch of 15; onUploadSuccess sets it back to true.
     */
    private var needSave = true
    /**
     * Listener for VitalClient scans; it only updates the status text and the single-device list.
     */
    private val scanListener = object : BluetoothScanListener {

        override fun onStart() {
            tv_state.text = "扫描开始"
        }

        override fun onStop() {
            tv_state.text = "扫描停止"
        }

        // Any existing connection to the found device is dropped, the list is replaced by this
        // device alone, and scanning stops, so only the first match is offered.
        override fun onDeviceFound(device: Device) {
            if (VitalClient.getInstance().isConnected(device)) {
                VitalClient.getInstance().disconnect(device)
            }
            vitalDevices.clear()
            vitalDevices.add(device)
            lingAdapter.setNewData(vitalDevices)
            tv_state.text = "扫描完成"
            list_device.visibility = View.VISIBLE
            VitalClient.getInstance().stopScan()
        }

        override fun onError(errorCode: Int, msg: String) {
            tv_state.text = "扫描错误"
        }
    }

    /**
     * Connects over BleManager; measuring starts only after a successful connect, and a disconnect
     * wipes the chart.
     */
    private fun connectDevice(device: BleDevice) {
        BleManager.getInstance().connect(device, object : BleGattCallback() {
            override fun onStartConnect() {
                tv_state.setText(R.string.start_connect)
            }

            override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                tv_state.setText(R.string.connect_failed)
            }

            // Sends the start command, which then turns on notifications, and hides the device
            // list.
            override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt, status: Int) {
                writeStartCommand(bleDevice)
                list_device.visibility = View.GONE
                tv_state.text = getString(R.string.connected_device, bleDevice.mac)
                chart_spo2.xAxis.setLabelCount(5)
                chart_spo2.xAxis.setAxisMaxLabels(7)
            }

            // Resets the chart so a later connection starts on a blank timeline with empty axis
            // buffers.
            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice, gatt: BluetoothGatt, status: Int) {
                tv_state.setText(R.string.device_disconnected)
                resetChart()

            }
        })
    }

    /**
     * Appends one point to both lines, keeps at most visibleWindow points, scrolls to the newest,
     * and refits both Y axes from the last values in spo2Buffer and prBuffer.
     */
    private fun addChartEntry(spo2: Int, pr: Int, timestamp: Long) {
        val oxygenDetailModel = OxygenDetailModel()
        oxygenDetailModel.time = Date(timestamp)
        oxygenDetailModel.spo2 = spo2
        oxygenDetailModel.pr = pr
        detailModels.add(oxygenDetailModel)
        ((chart_spo2.marker) as MyDetailMarkerView).setOxygenDetailModels(detailModels)

        // After any reset the chart holds only -1 placeholders, so data is set to null and
        // setChartData builds two empty datasets before the first real point.
        if (chart_spo2.data == null || !chartReady) {
            chart_spo2.data = null
            setChartData()
        }
        chartReady = true

        val data = chart_spo2.data as LineData
        // The SpO2 set is index 0 and the PR set index 1, as setChartData creates them.
        if (data.getDataSetCount() > 1) {
            val set1 = data.getDataSetByIndex(0) as ILineDataSet
            val set2 = data.getDataSetByIndex(1) as ILineDataSet
            val entryCount = set1.getEntryCount()
            // X keeps counting from the last point: after points at 0..29 the next one goes at 30,
            // whatever was trimmed from the left.
            var xValue = 0
            if (entryCount > 0 && set1.getEntryForIndex(entryCount - 1) != null) {
                val lastEntry = set1.getEntryForIndex(entryCount - 1) as Entry
                xValue = (lastEntry.getX() + 1).toInt()
            }

            // The icon marks out-of-range values, and the detail model lets the marker find this
            // reading.
            set1.addEntry(Entry(xValue.toFloat(), spo2.toFloat(), getSpo2Drawable(spo2), oxygenDetailModel))
            set2.addEntry(Entry(xValue.toFloat(), pr.toFloat(), getPrDrawable(pr), oxygenDetailModel))

            // 移除左边界之外的数据点，保持数据量在一定范围内
            if (set1.getEntryCount() > visibleWindow) {
                set1.removeFirst()
            }
            if (set2.getEntryCount() > visibleWindow) {
                set2.removeFirst()
            }

            data.notifyDataChanged()
            chart_spo2.notifyDataSetChanged()
            chart_spo2.invalidate()
            // The visible range is set again after the data changes, then the view scrolls so the
            // newest X sits in view.
            chart_spo2.setVisibleXRangeMaximum(visibleWindow.toFloat())
            chart_spo2.moveViewToX(data.getXMax())
        }

        // Buffer values are the ones plotted, so substituted values from handleMeasureValues feed
        // the axis fitting as well.
        spo2Buffer.add(spo2)
        prBuffer.add(pr)

        // findMinMax returns [max, min], so index 0 is the maximum.
        val minMax2 = findMinMax(prBuffer)
        val max2 = minMax2[0]
        val min2 = minMax2[1]

        val minMax1 = findMinMax(spo2Buffer)
        val max1 = minMax1[0]
        val min1 = minMax1[1]

        if (chart_spo2 != null && chart_spo2.axisRight != null) {
            // Bounds come from DataUtils rounding of the buffer's extremes, then the span rule
            // below may move one of them.
            var prTop = DataUtils.prAxisUpperBound(max2)
            var prBottom = DataUtils.prAxisLowerBound(min2)
            // 保证脉率坐标轴跨度至少为 80
            if (prTop - prBottom < 80) {
                // The bound nearer the current PR stays and the other moves out. Example: top 110,
                // bottom 50 (span 60), pr 70: 40 > 20, so top becomes 50 + 80 = 130.
                if (abs(prTop - pr) > abs(pr - prBottom)) {
                    prTop = prBottom + 80
                } else {
                    prBottom = prTop - 80
                }
            }

            var spo2Top = DataUtils.spo2AxisUpperBound(max1)
            var spo2Bottom = DataUtils.spo2AxisLowerBound(min1)
            // 保证血氧坐标轴跨度至少为 30
            if (spo2Top - spo2Bottom < 30) {
                // Same rule with a span of 30. Example: top 100, bottom 90, spo2 97: 3 is not more
                // than 7, so bottom becomes 100 - 30 = 70.
                if (abs(spo2Top - spo2) > abs(spo2 - spo2Bottom)) {
                    spo2Top = spo2Bottom + 30
                } else {
                    spo2Bottom = spo2Top - 30
                }
            }

            // When a bound equals an extreme of the data, it is pushed out by 1 so the highest or
            // lowest point is not drawn on the chart's edge.
            if (spo2Top == max1) {
                spo2Top = spo2Top + 1
            }
            if (spo2Bottom == min1) {
                spo2Bottom = spo2Bottom - 1
            }

            if (prTop == max2) {
                prTop = prTop + 1
            }
            if (prBottom == min2) {
                prBottom = prBottom - 1
            }

            // 设置 Y 轴的最小值和最大值
            chart_spo2.axisRight.setAxisMaximum(prTop.toFloat())
            chart_spo2.axisRight.setAxisMinimum(prBottom.toFloat())

            chart_spo2.axisLeft.setAxisMaximum(spo2Top.toFloat())
            chart_spo2.axisLeft.setAxisMinimum(spo2Bottom.toFloat())

            chart_spo2.notifyDataSetChanged()
            chart_spo2.invalidate()
        }
    }


    /**
     * Returns [max, min] of the queue. An empty queue gives [0, 0]; otherwise both slots are
     * filled with real values.
     */
    private fun findMinMax(queue: FixedSizeQueue<Int>): IntArray {
        val result = IntArray(2)
        if (queue.size() == 0) {
            return result
        }
        var min = Int.MAX_VALUE
        var max = Int.MIN_VALUE
        for (value in queue) {
            if (value > max) {
                max = value
            }
            if (value < min) {
                min = value
            }
        }
        if (min != Int.MAX_VALUE) {
            result[1] = min
        }
        if (max != Int.MIN_VALUE) {
            result[0] = max
        }
        return result
    }

    /**
     * Turns on notifications for the measurement characteristic and sends each packet to a parser
     * chosen by its second byte (hex characters 3–4).
     */
    private fun startNotify(device: BleDevice) {
        BleManager.getInstance().notify(
            device,
            "0783b03e-8535-b5a0-7140-a304d2495cb7",
            "0783b03e-8535-b5a0-7140-a304d2495cb8",
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    // The BleManager session start used when records are uploaded.
                    startTime = System.currentTimeMillis()
                }

                override fun onNotifyFailure(exception: BleException) {
                }

                @SuppressLint("SetTextI18n")
                override fun onCharacteristicChanged(data: ByteArray) {
                    val hex = DataUtils.bytesToHex(data)
                    // The two leading dots skip the first byte, so 02 must be the second byte.
                    if (Regex("^..02.*$").matches(hex)) {
                        // Returning here skips the text update, the record and the chart point for
                        // repeated packets.
                        if (lastHexData == hex) {
                            return
                        }
                        lastHexData = hex
                        // The shared wristData model drives the display; a separate model is
                        // stored so every record keeps its own values.
                        wristData.setData(data)
                        tv_spo.text = "${wristData.spo2}%"
                        tv_pr.text = "${wristData.pr}次/分"
                        tv_pi.text = "${wristData.pi}%"
                        val model = WristMeasureDataHexModel()
                        model.setData(data)
                        // Only readings with the sensor worn firmly and on are recorded; loose or
                        // off readings still go to the chart logic below.
                        if (measureRecords.size < 15) {
                            if (!wristData.isLoosen && !wristData.isOff) {
                                measureRecords.add(model)
                            }
                        } else if (measureRecords.size == 15) {
                            // Reached on every packet once the list is full; needSave allows only
                            // the first of them to upload.
                            if (needSave) {
                                presenter.uploadMeasureRecords(startTime.toString(), monitorId, measureRecords)
                            }
                            needSave = false
                        }
                        // The loosen flag goes into the finger-off parameter, so a loose sensor is
                        // handled like a finger taken off.
                        handleMeasureValues(
                            wristData.spo2,
                            wristData.pr,
                            wristData.pi,
                            wristData.isLoosen,
                            wristData.isOff
                        )
                    } else if (Regex("^..06.*$").matches(hex)) {
                        WristVersionsDataHexModel(data).toString()
                    } else if (Regex("^..03.*$").matches(hex)) {
                        // Waveform packets are filtered for repeats the same way as measurement
                        // packets.
                        if (lastPlethHex == hex) {
                            return
                        }
                        lastPlethHex = hex
                        plethData.setData(data)
                    }

                }
            })
    }

    // 定义函数返回背景颜色的Drawable对象
    private fun getPrDrawable(pr: Int): Drawable? {
        // Outside 60..100 gives a marker: 50..110 gives the alarm shape, further out the error
        // shape. Example: 105 gives alarm, 115 gives error, 80 gives null (no icon).
        return if (prLowLimit > pr || prHighLimit < pr) {
            if (pr >= prLowLimit - 10 && pr <= prHighLimit + 10)
                resources.getDrawable(R.drawable.shape_alarm)
            else
                resources.getDrawable(R.drawable.shape_error)
        } else null
    }

    // 定义函数返回背景颜色的Drawable对象
    private fun getSpo2Drawable(spo2: Int): Drawable? {
        // Example: 96 gives null, 92 gives the alarm shape (90..94), 88 gives the error shape.
        return when {
            spo2 >= spo2Limit -> {
                // 返回默认背景
                null
            }
            spo2 >= spo2Limit - 5 -> {
                // 返回报警状态的背景
                resources.getDrawable(R.drawable.shape_alarm)
            }
            else -> {
                // 返回错误状态的背景
                resources.getDrawable(R.drawable.shape_error)
            }
        }
    }

    /**
     * Sends a fixed command to the write characteristic, then starts notifications whatever the
     * write result, so the data stream opens even if the write fails.
     */
    private fun writeStartCommand(device: BleDevice) {
        // Clears the repeat filters so the first packets of this connection are handled.
        lastHexData = ""
        lastPlethHex = ""
        // 设置特征值的UUID
        val characteristicUUID = "0783b03e-8535-b5a0-7140-a304d2495cba"
        val serviceUUID = "0783b03e-8535-b5a0-7140-a304d2495cb7"
        //0783b03e-8535-b5a0-7140-a304d2495cba 发送指令
        // 写入数据到特征值
        BleManager.getInstance().write(
            device,
            serviceUUID,
            characteristicUUID,
            DataUtils.hexToBytes("0206"),
            object : BleWriteCallback() {
                // Notifications start only after the write finishes, which keeps the two BLE
                // operations from overlapping.
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                    startNotify(device)
                }

                override fun onWriteFailure(exception: BleException) {
                    startNotify(device)
                }
            })
    }


    /**
     * One-time chart setup: styling, axes, marker, and 30 placeholder points so the X axis spans
     * the full window before any data arrives.
     */
    private fun initChart() {

        // Both selection callbacks are empty, so selecting a point only drives the marker.
        chart_spo2.setOnChartValueSelectedListener(this)

        chart_spo2.description.setEnabled(false)

        // enable touch gestures
        chart_spo2.setTouchEnabled(true)

        chart_spo2.setDragDecelerationFrictionCoef(0.9f)

        chart_spo2.description.setEnabled(false)
        chart_spo2.legend.setEnabled(false)

        // With drag and scale off, the view moves only through moveViewToX in addChartEntry.
        chart_spo2.setDragEnabled(false)
        chart_spo2.setScaleEnabled(false)
        chart_spo2.setScaleYEnabled(false)
        chart_spo2.setDrawGridBackground(true)
        chart_spo2.setHighlightPerDragEnabled(true)
        chart_spo2.setPinchZoom(false)
        // set an alternative background color
        chart_spo2.setBackgroundColor(
            ContextCompat.getColor(this, R.color.color_transparent)
        )
        chart_spo2.setGridBackgroundColor(ContextCompat.getColor(this, R.color.color_transparent))
        chart_spo2.setScaleXEnabled(false)

        chart_spo2.xAxis.setLabelCount(5)
        chart_spo2.xAxis.setAxisMaxLabels(7)

        // This also turns touch off until setChartData turns it on for the first real point.
        this.resetChartEntries()
        // configure the legend
        val l = chart_spo2.legend
        l.setForm(Legend.LegendForm.LINE)
        l.setTextSize(11f)
        l.setTextColor(ContextCompat.getColor(this, R.color.color_333))
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT)
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setDrawInside(false)

        val xAxis = chart_spo2.xAxis
        xAxis.setTextSize(11f)
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.color_333))
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(true)
        xAxis.setGridColor(ContextCompat.getColor(this, R.color.color_bg))
        xAxis.setGridLineWidth(DataUtils.dpToPx(0.25f))
        xAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.color_bg))
        xAxis.setAxisLineWidth(DataUtils.dpToPx(0.25f))
        xAxis.setGridDashedLine(DataUtils.dashPathEffect())
        xAxis.enableGridDashedLine(20f, 5f, 0f)
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.color_666))

        val leftAxis = chart_spo2.axisLeft
        leftAxis.setTextColor(ColorTemplate.getHoloBlue())
        leftAxis.setAxisMaximum(DataUtils.spo2AxisMaximum())
        leftAxis.setAxisMinimum(DataUtils.spo2AxisMinimum())
        leftAxis.setDrawGridLines(true)
        leftAxis.setDrawAxisLine(true)
        leftAxis.setGridColor(ContextCompat.getColor(this, R.color.color_bg))
        leftAxis.setGridLineWidth(DataUtils.dpToPx(0.25f))
        leftAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.color_bg))
        leftAxis.setAxisLineWidth(DataUtils.dpToPx(0.25f))
        leftAxis.setGridDashedLine(DataUtils.dashPathEffect())
        leftAxis.enableGridDashedLine(20f, 5f, 0f)
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.color_666))

        val rightAxis = chart_spo2.axisRight
        rightAxis.setTextColor(Color.RED)
        rightAxis.setAxisMaximum(DataUtils.prAxisMaximum())
        rightAxis.setAxisMinimum(DataUtils.prAxisMinimum())
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.setDrawAxisLine(false)

        rightAxis.setGridColor(ContextCompat.getColor(this, R.color.color_bg))
        rightAxis.setGridLineWidth(DataUtils.dpToPx(0.25f))
        rightAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.color_bg))
        rightAxis.setAxisLineWidth(DataUtils.dpToPx(0.25f))
        rightAxis.enableGridDashedLine(20f, 5f, 0f)
        rightAxis.setTextColor(ContextCompat.getColor(this, R.color.color_666))

        // The marker reads detailModels, which addChartEntry keeps up to date.
        val mv = MyDetailMarkerView(this, R.layout.layout_marker_view, R.drawable.shape_green_round)

        // Set the marker to the chart
        mv.setChartView(chart_spo2)
        // Drawn 100 px lower than its default spot.
        mv.setOffset(0f, 100f)
        chart_spo2.marker = mv
        // Limits the view to 30 X units, matching how many points addChartEntry keeps.
        chart_spo2.setVisibleXRangeMaximum(visibleWindow.toFloat())
    }


    /**
     * Sets up the chart for real data and turns touch back on. addChartEntry nulls the data before
     * calling, so from there the else branch always builds two new datasets, SpO2 on the left axis
     * and PR on the right.
     */
    private fun setChartData() {
        chart_spo2.setTouchEnabled(true)
        chart_spo2.isEnabled = true
        val spo2Values = ArrayList<Entry>()
        val prValues = ArrayList<Entry>()
        // With existing data, both sets are emptied instead of rebuilt.
        if (chart_spo2.data != null && chart_spo2.data.getDataSetCount() > 0) {
            val spo2Set = (chart_spo2.data as LineData).getDataSetByIndex(0) as LineDataSet
            val prSet = (chart_spo2.data as LineData).getDataSetByIndex(1) as LineDataSet
            spo2Set.setValues(spo2Values)
            prSet.setValues(prValues)
            (chart_spo2.data as LineData).notifyDataChanged()
            chart_spo2.notifyDataSetChanged()
            chart_spo2.invalidate()
        } else {
            // 如果图表数据为空，重新添加数据集
            val spo2Set = LineDataSet(spo2Values, "SpO2")
            spo2Set.setAxisDependency(YAxis.AxisDependency.LEFT)
            spo2Set.setColor(ContextCompat.getColor(this, R.color.color_spo2_line))
            spo2Set.setValueTextColor(ContextCompat.getColor(this, R.color.color_666))
            spo2Set.setCircleColor(ContextCompat.getColor(this, R.color.color_transparent))
            spo2Set.setLineWidth(2F)
            spo2Set.setCircleRadius(3F)
            spo2Set.setFillAlpha(65)
            spo2Set.setDrawValues(false)
            spo2Set.setFillColor(ColorTemplate.getHoloBlue())
            spo2Set.setDrawIcons(true)
            spo2Set.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimaryGreen))
            spo2Set.setDrawCircles(false)
            // create a dataset and give it a type
            val prSet = LineDataSet(prValues, "PR")
            prSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
            prSet.setValueTextColor(ContextCompat.getColor(this, R.color.color_666))
            prSet.setColor(ContextCompat.getColor(this, R.color.color_pr_line))
            prSet.setCircleColor(ContextCompat.getColor(this, R.color.color_transparent))
            prSet.setLineWidth(2F)
            prSet.setCircleRadius(3F)
            prSet.setFillAlpha(65)
            prSet.setFillColor(ContextCompat.getColor(this, R.color.color_pr_line))
            prSet.setDrawValues(false)
            prSet.setDrawCircles(false)
            prSet.setDrawIcons(true)
            prSet.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimaryGreen))
            // create a data object with the data sets
            val data = LineData(spo2Set, prSet)
            data.setValueTextColor(ContextCompat.getColor(this, R.color.color_333))
            data.setValueTextSize(9f)
            // set data
            chart_spo2.data = data
        }
     }

    /**
     * Sets up the chart and then the device list; which adapter and click handler get used depends
     * on deviceType, so this must run after initView reads the extras.
     */
    private fun initDeviceList() {
        initChart()
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        rotateAnimation!!.interpolator = LinearInterpolator()
        // VitalClient path: a row click connects through VitalClient and hides the status and
        // list.
        if (deviceType.contains("O2")) {
            list_device.layoutManager = LinearLayoutManager(this)
            list_device.setNestedScrollingEnabled(true)
            list_device.adapter = lingAdapter
            lingAdapter.bindToRecyclerView(list_device)
            lingAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View?, position: Int) {
                    // If PushManager2 already reports the device connected, the click disconnects
                    // everything and shows a notice rather than reconnecting.
                    val device = vitalDevices[position]
                    if (PushManager2.getInstance().isConnected(device)) {
                        PushManager2.getInstance().disconnect(device)
                        PushManager2.getInstance().disconnectAll()
                        ToastUtils.show(this@MeasureActivity, resources.getString(R.string.device_has_connected))
                    } else {
                        // Asks for 6 connect retries.
                        connectVitalDevice(device, 6)
                        tv_state.visibility = View.GONE
                        list_device.visibility = View.GONE
                    }
                }
            })
        } else {
            list_device.layoutManager = LinearLayoutManager(this)
            list_device.setNestedScrollingEnabled(true)
            list_device.adapter = kongAdapter
            kongAdapter.bindToRecyclerView(list_device)
            kongAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View?, position: Int) {
                    // BleManager path: all other connections and any scan are stopped before
                    // connecting, so only one device is connected at a time.
                    val device = bleDevices[position]
                    if (!BleManager.getInstance().isConnected(device)) {

                        BleManager.getInstance().disconnectAllDevice()
                        BleManager.getInstance().cancelScan()
                        connectDevice(device)
                    } else {
                        ToastUtils.show(this@MeasureActivity, resources.getString(R.string.device_has_connected))
                    }
                }
            })
        }
    }

    /**
     * Puts the chart back in its idle state: default axis ranges, touch off, and 30 points at y =
     * -1 in each set, which are below the axis minimum and so not drawn but keep the X axis spread
     * over 0..29.
     */
    private fun resetChartEntries() {
        if (this.chart_spo2 == null) {
            return
        }
        // Touch stays off until setChartData runs for real data.
        this.chart_spo2.setTouchEnabled(false)
        this.chart_spo2.setScaleEnabled(false)
        this.chart_spo2.isEnabled = false
        this.chart_spo2.xAxis.setLabelCount(5)
        this.chart_spo2.xAxis.setAxisMaxLabels(7)
        this.chart_spo2.axisLeft.setAxisMaximum(DataUtils.spo2AxisMaximum())
        this.chart_spo2.axisLeft.setAxisMinimum(DataUtils.spo2AxisMinimum())

        this.chart_spo2.axisRight.setAxisMaximum(DataUtils.prAxisMaximum())
        this.chart_spo2.axisRight.setAxisMinimum(DataUtils.prAxisMinimum())


        // Placeholder x values 0..29 fill the window.
        val spo2Values = ArrayList<Entry>()
        val prValues = ArrayList<Entry>()
        // not visible xAxis values
        for (i in 0 until visibleWindow) {
            spo2Values.add(
                Entry(
                    i.toFloat(),
                    -1f
                )
            )
            prValues.add(
                Entry(
                    i.toFloat(),
                    -1f
                )
            )
        }
        // create a dataset and give it a type
        if (chart_spo2.data != null && chart_spo2.data.getDataSetCount() > 0) {
            // Existing sets are refilled with placeholders in place, so their styling stays as it
            // is.
            val spo2Set = (chart_spo2.data as LineData).getDataSetByIndex(0) as LineDataSet
            val prSet = (chart_spo2.data as LineData).getDataSetByIndex(1) as LineDataSet
            spo2Set.setValues(spo2Values)
            prSet.setValues(prValues)
            (chart_spo2.data as LineData).notifyDataChanged()
            chart_spo2.notifyDataSetChanged()
            chart_spo2.invalidate()
            // Clears any selected point, since its entry is gone.
            chart_spo2.highlightValue(null)
        } else {
            val spo2Set = LineDataSet(spo2Values, "SpO2")
            spo2Set.setAxisDependency(YAxis.AxisDependency.LEFT)
            spo2Set.setColor(ContextCompat.getColor(this, R.color.color_spo2_line))
            spo2Set.setValueTextColor(ContextCompat.getColor(this, R.color.color_666))
            spo2Set.setCircleColor(ContextCompat.getColor(this, R.color.color_transparent))
            spo2Set.setLineWidth(2F)
            spo2Set.setCircleRadius(3F)
            spo2Set.setFillAlpha(65)
            spo2Set.setDrawValues(false)
            spo2Set.setFillColor(ColorTemplate.getHoloBlue())
            spo2Set.setDrawIcons(true)
            spo2Set.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimaryGreen))
            spo2Set.setDrawCircles(false)
            // create a dataset and give it a type
            val prSet = LineDataSet(prValues, "PR")
            prSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
            prSet.setValueTextColor(ContextCompat.getColor(this, R.color.color_666))
            prSet.setColor(ContextCompat.getColor(this, R.color.color_pr_line))
            prSet.setCircleColor(ContextCompat.getColor(this, R.color.color_transparent))
            prSet.setLineWidth(2F)
            prSet.setCircleRadius(3F)
            prSet.setFillAlpha(65)
            prSet.setFillColor(ContextCompat.getColor(this, R.color.color_pr_line))
            prSet.setDrawValues(false)
            prSet.setDrawCircles(false)
            prSet.setDrawIcons(true)
            prSet.setHighLightColor(ContextCompat.getColor(this, R.color.colorPrimaryGreen))
            // create a data object with the data sets
            val data = LineData(spo2Set, prSet)
            data.setValueTextColor(ContextCompat.getColor(this, R.color.color_333))
            data.setValueTextSize(9f)
            // set data
            chart_spo2.data = data
            chart_spo2.invalidate()
            chart_spo2.highlightValue(null)
        }
    }

    /**
     * Full reset for disconnects and probe-off: placeholders, zoom reset, chartReady false so the
     * next reading rebuilds the datasets, and empty buffers so axis fitting starts fresh.
     */
    private fun resetChart() {
        resetChartEntries()
        chart_spo2.fitScreen()
        chart_spo2.setVisibleXRangeMaximum(visibleWindow.toFloat())
        chartReady = false
        spo2Buffer.clear()
        prBuffer.clear()
    }

    /**
     * Shared entry for both device paths. It turns arrival time into a steady 1-second timeline,
     * handles finger or probe off, puts the last plotted value in place of an invalid one, and
     * plots.
     */
    private fun handleMeasureValues(
        sPO2: Int,
        pulseRate: Int,
        p_WaveIntensity: Float,
        finger_is_off: Boolean,
        isOff: Boolean
    ) {

        var spo2 = sPO2
        var pr = pulseRate
        val currentTime = System.currentTimeMillis()
        // Example: readings at clock 0, 800 and 1600 ms get 0, 1000 and 2000 ms; a reading 5000 ms
        // later takes the clock again.
        if (Math.abs(currentTime - lastTimestamp) > timeThreshold) {
            // 间隔时间超过3s，使用当前时间
            lastTimestamp = currentTime
        } else {
            // 间隔时间不超过3s，使用上一个时间加上1s
            lastTimestamp += 1000
        }
        val displayTimestamp = lastTimestamp
        // While off, nothing is plotted; notices appear only if a real reading has already been
        // plotted.
        if (finger_is_off == true || isOff == true) {
            if (chartReady) {
                // Probe-off comes before finger-off and also resets the chart; finger-off shows
                // only a notice and keeps the plot.
                if (isOff == true && probeNoticeEnabled) {
                    ToastUtils.show(this, resources.getString(R.string.probe_off_notice))
                    probeNoticeEnabled = false
                    chartReady = false
                    resetChart()
                } else if (finger_is_off == true && fingerNoticeEnabled) {
                    ToastUtils.show(this, resources.getString(R.string.finger_off_notice))

                    fingerNoticeEnabled = false
                }
            }
        } else {
            // A valid-looking reading ends the off state, so the next off event shows its notice
            // again.
            fingerNoticeEnabled = true
            probeNoticeEnabled = true
            // Valid ranges are SpO2 1..100 and PR 1..250; if either one fails, both values are
            // replaced by the last plotted values.
            if (spo2 > 100 || spo2 <= 0 || pr > 250 || pr <= 0) {
                // A reading of -1 for both values is dropped entirely.
                if (spo2 == -1 && pr == -1) {
                    return
                }
                // 判断 chart_spo2 的 data 属性是否不为空
                if (chart_spo2.getData() != null) {
                    val data = chart_spo2.getData() as LineData
                    if (data.getDataSetCount() >= 2) {
                        val spo2Set =
                            (chart_spo2.getData() as LineData).getDataSetByIndex(0) as LineDataSet
                        val prSet = (chart_spo2.getData() as LineData).getDataSetByIndex(1) as LineDataSet
                        if (spo2Set.getEntryCount() > 0
                        ) {
                            spo2 = (spo2Set.getEntryForIndex(
                                spo2Set.getEntryCount() - 1
                            ) as Entry).getY().toInt()
                        }
                        if (prSet.getEntryCount() > 0
                        ) {
                            pr =
                                (prSet.getEntryForIndex(prSet.getEntryCount() - 1) as Entry).getY().toInt()
                        }
                    }
                }
            }
            // Uses the adjusted timestamp, not the arrival time, for the point's detail model.
            addChartEntry(spo2, pr, displayTimestamp)
        }
    }

    /**
     * VitalClient data callback: builds a record from the sample's named fields, handles it as a
     * record, updates the text, then plots it like the BleManager path, always with both off flags
     * false.
     */
    override fun onDataReceived(data: PushManager2.SampleData?) {
        val model = WristMeasureDataHexModel()
        for (key in data!!.fields.keys) {
            if (key != null) {
                when (key) {
                    "spo2" -> {
                        // Values are cast straight to Int (spo2, pr) and Float (pi); keys not
                        // listed are ignored.
                        model.spo2 = data.fields[key] as Int
                    }
                    "pr" -> {
                        model.pr = data.fields[key] as Int
                    }
                    "pi" -> {
                        model.pi = data.fields[key] as Float
                    }
                    "time" -> {
                        // The record time is the arrival time; the sample's own value is not read.
                        model.date = Date(System.currentTimeMillis())
                    }
                }
            }
        }
        // Same batch-of-15 upload as the BleManager path, but with no loose or off check before
        // adding.
        if (measureRecords.size < 15) {
            measureRecords.add(model)
        } else if (measureRecords.size == 15) {
            if (needSave) {
                presenter.uploadMeasureRecords(startTime.toString(), monitorId, measureRecords)
            }
            needSave = false
        }
        tv_spo.text = "${model.spo2}%"
        tv_pr.text = "${model.pr}次/分"
        tv_pi.text = "${model.pi}%"
        handleMeasureValues(model.spo2, model.pr, model.pi, false, false)
    }

    /**
     * Starts a VitalClient connection, with data sent back to onDataReceived. A null device, an
     * empty id or an already connected device ends it before any connect is attempted.
     */
    fun connectVitalDevice(device: Device?, retry: Int) {
        var result = DeviceEvent()
        result.device = device
        result.event = "ON_ERROR"
        if (device == null || TextUtils.isEmpty(device.getId())) {
            result.code = 3106
            result.message = "device can not be null"
            return
        }
        val isConnected = DeviceConnectionUtils.isConnected(this,  device.getId())
        if (isConnected) {
            result.code = 3106
            result.message = "device is connected"
            return
        }
        // Connect timeout of 10000 ms, with retry count from the caller and no auto-reconnect.
        val options = BleConnectOptions
            .Builder()
            .setConnectRetry(retry)
            .setConnectTimeout(10000)
            .setAutoConnect(false)
            .build()
        LogUtils.d(
            "DeviceManager",
            "user connect to " + GSON.toJson(device)
        )
        // The listener hands samples to this activity through DataCallback.
        val listener = DeviceConnectListener()
        listener.setDataCallback(this)
        VitalClient.getInstance()
            .connect(device, options, listener)

        // Session start is the connect request time on this path.
        startTime = System.currentTimeMillis()
    }

    override fun onError(errorMsg: String) {
        ToastUtils.show(this, errorMsg)
    }

    override fun hideLoading() {
        DialogUtils.dismissLoading(this)
    }

    override fun showLoading() {
        DialogUtils.showLoading(this,getString(R.string.on_loading), false)
    }

    override fun getLayoutId() = R.layout.activity_measure

    /**
     * Reads the extras first, because initDeviceList relies on deviceType.
     */
    override fun initView() {
        ToolbarUtils.setTitleBar(this, toolbar)
        presenter.attachView(this)
        // Missing extras fall back to "0" and "".
        intent?.extras?.apply {
            monitorId = this.getString("monitorsId") ?: "0"
            deviceType = this.getString("name") ?: ""
        }
        simple_left_img.visibility = View.VISIBLE
        simple_title.text = resources.getString(R.string.recovery_measure)
        simple_right.text = "扫描"
        simple_right.visibility = View.VISIBLE
        simple_right.setTextColor(resources.getColor(R.color.colorPrimary))
        simple_left_img.setOnClickListener(this)
        simple_right.setOnClickListener(this)
        iv_stop.setOnClickListener(this)
        initDeviceList()
        // 创建扫描规则配置对象
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setDeviceName(true, deviceName)
            .setScanTimeOut(10000L)
            .build()
        // 设置扫描规则
        BleManager.getInstance().initScanRule(scanRuleConfig)
    }

    @SuppressLint("MissingPermission", "LongLogTag")
    override fun onClick(v: View?) {
        // Back closes the screen, the right title button scans with the stack chosen by
        // deviceType, and the stop button asks before disconnecting.
        when (v?.id) {
            R.id.simple_left_img -> {
                finish()
            }
            R.id.simple_right -> {
                tv_state.visibility = View.VISIBLE
                // VitalClient scan: drops all connections, tries the last device, then scans for
                // up to 30 s; scanListener stops early at the first device found.
                if (deviceType.contains("O2")) {
                    PushManager2.getInstance().disconnectAll()
                    VitalClient.getInstance().connectLastDevice();
                    scannedDevices.clear()
                    val options = ScanOptions.Builder()
                        .setTimeout(30 * 1000)
                        .setEnableLog(true)
                        .build()
                    VitalClient.getInstance().startScan(options, scanListener)
                    tv_state.text = "正在扫描"
                } else {
                    BleManager.getInstance().disconnectAllDevice()
                    // BleManager scan using the name rule from initView; devices are added as
                    // found and the list shows when the scan ends.
                    BleManager.getInstance()
                        .scan(object : BleScanCallback() {
                            override fun onScanStarted(success: Boolean) {
                                // Each scan starts from an empty list, so list positions stay in
                                // line with this scan's results.
                                bleDevices.clear()
                            }

                            override fun onScanning(bleDevice: BleDevice) {
                                tv_state.text = "正在扫描"
                                bleDevices.add(bleDevice)
                            }

                            override fun onScanFinished(scanResultList: List<BleDevice>) {
                                // An empty result shows a not-found notice.
                                if (scanResultList.isEmpty()) {
                                    ToastUtils.show(
                                        this@MeasureActivity,
                                        resources.getString(R.string.not_find_target_device)
                                    )
                                    list_device.visibility = View.GONE
                                }
                                tv_state.visibility = View.GONE
                                kongAdapter.setNewData(bleDevices)
                                list_device.visibility = View.VISIBLE
                            }

                        })
                }
            }
            R.id.iv_stop -> {
                val fragment = StopMeasureDialogFragment().createInstance()
                fragment.setCallbackListener(object : StopMeasureDialogFragment.StopMeasureResultListener {
                    override fun onResult(result: Int, msgData: String?) {
                        // Result 1 disconnects both stacks before closing; result 2 only closes
                        // the dialog and leaves the connection alone.
                        when (result) {
                            1 -> {
                                BleManager.getInstance().disconnectAllDevice()
                                PushManager2.getInstance().disconnectAll()
                                fragment.dismiss()
                            }
                            2 -> {

                                fragment.dismiss()
                            }
                        }
                    }
                })

                fragment.show(this.supportFragmentManager, "StopMeasureDialogFragment")
            }
        }
    }

    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }

    /**
     * Clears the uploaded batch and re-arms needSave so the next 15 readings are collected and
     * sent.
     */
    override fun onUploadSuccess(new_id: String?) {
        measureRecords.clear()
        needSave = true
    }

    /**
     * Stops scans and disconnects on both stacks before the activity is torn down, so no callbacks
     * reach its views after that.
     */
    override fun onDestroy() {
        BleManager.getInstance().cancelScan()
        BleManager.getInstance().disconnectAllDevice()
        VitalClient.getInstance().stopScan()
        PushManager2.getInstance().disconnectAll()
        super.onDestroy()
    }
}
