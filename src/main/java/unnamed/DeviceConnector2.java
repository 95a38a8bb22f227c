/*
 * Keeps one BLE device connected by driving two retry paths on a Handler bound to the caller's
 * looper. start() registers for EventBus events and begins a message loop in which handleMessage
 * calls resumeConnect every retry gap until release(). resumeConnect checks the device state,
 * counts attempts and scans for the device with scanListener. Separately, an unexpected disconnect
 * or the end of an OTA posts resumeRunnable, which scans with rescanListener and reconnects. The
 * resuming, ota, released and lastDataTime flags are shared by both paths and by the EventBus
 * callbacks.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import no.nordicsemi.android.support.v18.scanner.ScanResult;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.connect.ConnectResumeStrategy;
import com.brirotro.sdk.ble.BluetoothConnectListener;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.log.IdentityLogger;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.utils.GSON;

import java.util.Map;
import java.util.Objects;

/**
 * Keeps a device connected: after a disconnection or on a periodic check it rescans for the device and reconnects.
 */
public class DeviceConnector2 extends BaseConnector implements Handler.Callback, IdentityLogger {

    public static final String TAG = "Connector";

    public static final int MSG_RESUME = 1;

    public Context context;
    public Device device;

    /**
     * Created on the looper passed in, so resumeConnect and resumeRunnable run on that looper's
     * thread.
     */
    public Handler handler;

    public BleConnectOptions options;

    public ConnectResumeStrategy strategy;

    public BluetoothConnectListener resumeListener;

    /**
     * Set while an OTA event with status OTA_START is active; canResume refuses while it is true.
     */
    public volatile boolean ota;

    /**
     * Wall-clock time of the last characteristic change for this device; null until the first one,
     * which counts as timed out.
     */
    public volatile Long lastDataTime;
    /**
     * Counts resumeConnect attempts since the last connection; reset by onConnected and when the
     * cap triggers release.
     */
    public volatile long retryCount;
    /**
     * Checked in handleMessage's finally block to stop the periodic loop after release().
     */
    private volatile boolean released;

    public DeviceConnector2(Context context, Device device, Looper looper, ConnectResumeStrategy strategy,
                     BluetoothConnectListener connectListener) {
        super(connectListener);

        this.context = context;
        this.device = device;

        handler = new Handler(looper, this);

        this.strategy = strategy;
        // A strategy without options falls back to a default-built BleConnectOptions, so options
        // is non-null unless setConnectOptions later sets it to null.
        this.options = strategy.getOptions() == null ? new BleConnectOptions.Builder().build() : strategy.getOptions();
        this.resumeListener = connectListener;
    }

    private void scheduleMessage(long delay) {
        // Removing first keeps at most one MSG_RESUME pending, so start() and the loop never stack
        // timers.
        handler.removeMessages(MSG_RESUME);
        handler.sendEmptyMessageDelayed(MSG_RESUME, delay);
    }

    private void storeDevice(Device device) {
        DeviceRegistry.getInstance().put(device);
    }

    /**
     * Runs from resumeRunnable. When canResume refuses, it reposts itself after the retry gap.
     * Otherwise it sets resuming, which blocks resumeConnect until cancelRetry or release clears
     * it, and then starts a 15 second scan filtered to the device address.
     */
    private void resume(String mac) {
        if (!canResume()) {
            postResume(strategy.getRetryGapTime(), mac);
            return;
        }
        resuming = true;

        // The local ScanOptions named options is not yet in scope here, so the event carries the
        // connector's BleConnectOptions field.
        EventBusHelper.getDefault().post(DeviceEvent2.resuming(DeviceKeys.deviceKey(device.getId()), options));
        // A listener returning true takes over and stops the scan from starting, but resuming
        // stays true.
        if (resumeListener != null && resumeListener.onResume(device)) {
            LogUtils.d(TAG, device.getId() + ", " + device.getName() + " : onResume return true, abort resume connect");
            return;
        }

        ScanOptions.Filter filter = new ScanOptions.Filter();
        filter.deviceAddress = device.getId();

        ScanOptions options = new ScanOptions.Builder()
                .setEnableLog(false)
                .setTimeout(15000L) // 15 seconds
                .setScanFilter(filter)
                .build();
        BleScanner2.getScanner(context).startScan(options, rescanListener);
    }

    /**
     * Returns true only when the BLE runtime check returns 0, no OTA is running, and the device is
     * neither connected, connecting nor disconnecting. A connected device always yields false but
     * may still be handled along the way.
     */
    private boolean canResume() {
        int code = BleRuntimeChecker.checkBleRuntime(VitalClient.getInstance().getAppContext());
        if (code != 0) {
            LogUtils.w("try resume connection error, runtime code = " + code);
            return false;
        }

        if (ota) {
            LogUtils.d(TAG, "device: " + device + " is doing OTA ...");
            return false;
        }

        int connectStatus = VitalClient.getInstance().getConnectStatus(device);
        if (VitalClient.getInstance().isConnected(device)) {
            if (VitalClient.getInstance().isDeviceReady(device)) {
                // A ready device whose data went stale gets a refresh command instead of a
                // reconnect; Checkme_O2 and BP5S models are exempt from this check.
                if (isDataTimedOut() && device.getModel() != DeviceModel.Checkme_O2 && device.getModel() != DeviceModel.BP5S) {
                    LogUtils.d(TAG, device.getId() + ", " + device.getName() + " : connected, but data update time out.");
                    requestDataRefresh(device);
                }
            } else if (connectStatus == BluetoothGatt.STATE_DISCONNECTED){
                VitalClient.getInstance().disconnect(device);
            }
            return false;
        } else {
            if (connectStatus == BluetoothGatt.STATE_CONNECTING) {
                LogUtils.d(TAG, device.getId() + ", " + device.getName() + " is connecting ...");
                return false;
            }
            if (connectStatus == BluetoothGatt.STATE_DISCONNECTING) {
                LogUtils.d(TAG, device.getId() + ", " + device.getName() + " is disconnecting ...");
                return false;
            }
            return true;
        }
    }

    /**
     * Sends command type 2002. Only a failure has an effect: it puts the device into
     * DeviceRegistry, and a successful completion is ignored.
     */
    private void requestDataRefresh(Device device) {
        CommandRequest commandRequest = new CommandRequest.Builder()
                .setType(2002)
                .build();
        VitalClient.getInstance().execute(device, commandRequest, new Callback() {
            @Override
            public void onError(int code, String msg) {
                storeDevice(device);
            }

            @Override
            public void onComplete(Map<String, Object> data) {

            }
        });
    }

    private boolean isDataTimedOut() {
        // Example: with a receive timeout of 30000 ms, data last seen 40000 ms ago gives 40000 >
        // 30000, which counts as timed out.
        return lastDataTime == null || System.currentTimeMillis() - lastDataTime > strategy.getDataReceiveTimeOut();
    }

    public volatile boolean resuming = false;

    public synchronized void postResume(long delay, String from) {
        // Cancelling the pending runnable first means repeated calls keep only the latest delay,
        // so several disconnect or scan-stop events collapse into one resume.
        handler.removeCallbacks(resumeRunnable);
        handler.postDelayed(resumeRunnable, delay);
    }

    public Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            resume(device.getId());
        }
    };

    public BleScanListener rescanListener = new BleScanListener() {
        // Reset in onStart so that each scan connects at most once; the first qualifying result
        // stops the scan.
        public boolean found = false;

        @Override
        public void onStart() {
            LogUtils.d(TAG, "realRuntimeScanningDevice onTryRescanning: " + GSON.toJson(device));
            found = false;

            if (connectListener != null) {
                connectListener.onTryRescanning(device);
            }
        }

        @Override
        public void onScanResult(ScanResult result) {
            // The address is compared case-insensitively with device.getId(). Inside this
            // listener, options is the connector's BleConnectOptions field, which supplies the
            // RSSI threshold that result.vvf() must reach.
            if (result.vvc().getAddress().equalsIgnoreCase(device.getId())) {
                if (result.vvf() >= options.getRSSIThreshold() && !found) {
                    found = true;
                    LogUtils.d(TAG, "realRuntimeScanningDevice onScanResult: mac = " + result.vvc().getAddress() + ", name = " + result.vvc().getName());
                    BleScanner2.getScanner(context).stopScanning(this);
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtils.d(TAG, "realRuntimeScanningDevice onError: mac = " + device.getId() + ", found = " + found);
            // A scan error retries the rescan after 200 ms through postResume, with no attempt
            // limit on this path.
            postResume(200, device.getId());
        }

        @Override
        public void onStop() {
            LogUtils.d(TAG, "realRuntimeScanningDevice onStop: mac = " + device.getId() + ", found = " + found);
            if (!found) {
                postResume(200, device.getId());
            } else {
                if (connectListener != null) {
                    connectListener.onTryReconnect(device);
                }
                // Reconnects with connectListener, which setConnectOptions may have replaced; the
                // resumeConnect path uses resumeListener instead.
                VitalClient.getInstance().connect(device, options, connectListener);
            }
        }
    };

    /**
     * Skipped while a resumeRunnable scan is in progress. Example with a total count of 3: calls
     * with retryCount 0 to 3 each scan and increment it, and the fifth call sees 4 > 3, releases
     * the connector and resets the count to 0.
     */
    private synchronized void resumeConnect() {
        if (resuming) {
            return;
        }

        if (!canResume()) {
            return;
        }

        if (retryCount > strategy.getRetryTotalCount()) {
            release();
            retryCount = 0;
            return;
        } else {
            retryCount++;
        }

        LogUtils.d(TAG, device.getId() + ", " + device.getName() + " : not connected, should resume connect.");
        EventBusHelper.getDefault().post(DeviceEvent2.resuming(DeviceKeys.deviceKey(device.getId()), options));
        if (resumeListener != null && resumeListener.onResume(device)) {
            LogUtils.d(TAG, device.getId() + ", " + device.getName() + " : onResume return true, abort resume connect");
            return;
        }

        ScanOptions.Filter filter = new ScanOptions.Filter();
        filter.deviceAddress = device.getId();

        ScanOptions options = new ScanOptions.Builder()
                .setEnableLog(false)
                .setTimeout(strategy.getRetryScanTimeOout())
                .setScanFilter(filter)
                .build();
        BleScanner2.getScanner(context).startScan(options, scanListener);
    }

    public BleScanListener scanListener = new BleScanListener() {
        public boolean found = false;

        @Override
        public void onStart() {
            found = false;
            LogUtils.d(TAG, "onStartScan: " + GSON.toJson(device));
            EventBusHelper.getDefault().post(DeviceEvent2.scanStarted(DeviceKeys.deviceKey(device.getId()), options));
            if (resumeListener != null) {
                resumeListener.onStartScan(device);
            }
        }

        @Override
        public void onScanResult(ScanResult result) {
            if (result.vvc().getAddress().equalsIgnoreCase(device.getId())) {
                // The first result with a matching address and a high enough value stops the scan,
                // and onStop then connects.
                if (result.vvf() >= options.getRSSIThreshold() && !found) {
                    found = true;
                    LogUtils.d(TAG, "realRuntimeScanningDevice onScanResult: " + GSON.toJson(result));
                    BleScanner2.getScanner(context).stopScanning(this);
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            // On error, listeners are told the scan stopped, and no connect follows on this path.
            EventBusHelper.getDefault().post(DeviceEvent2.scanStopped(DeviceKeys.deviceKey(device.getId()), options));
            if (resumeListener != null) {
                resumeListener.onStopScan(device);
            }
            BleScanner2.getScanner(context).stopScanning(this);
        }

        @Override
        public void onStop() {
            EventBusHelper.getDefault().post(DeviceEvent2.scanStopped(DeviceKeys.deviceKey(device.getId()), options));
            LogUtils.d(TAG, "onStopScan: found = " + found + ", connectResumeListener == null ? " + (resumeListener == null));
            if (resumeListener != null) {
                resumeListener.onStopScan(device);
            }
            // A found device is connected only when resumeListener exists; otherwise nothing
            // connects until the next loop tick.
            if (found) {
                if (resumeListener != null) {
                    VitalClient.getInstance().connect(device, options, resumeListener);
                }
            }
            BleScanner2.getScanner(context).stopScanning(this);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_RESUME:
                // Exceptions are logged and swallowed, and the finally block reschedules the tick,
                // so one failure does not end the loop; only release() does.
                try {
                    resumeConnect();
                } catch (Exception e) {
                    LogUtils.e(e);
                } finally {
                    if (!released) {
                        scheduleMessage(strategy.getRetryGapTime());
                    }
                }
                break;
        }
        return false;
    }

    @Subscribe
    public void onCharacteristicChange(BleCharacteristicEvent event) {
        if (!event.device.getAddress().equals(device.getId())) {
            return;
        }
        // Any change from this device's address refreshes the staleness clock that canResume
        // checks.
        lastDataTime = System.currentTimeMillis();
    }

    @Override
    public void onConnected(Device device) {
        super.onConnected(device);
        retryCount = 0;
        // Clears resuming so the periodic resumeConnect may run again later.
        cancelRetry();
    }

    @Override
    public void onDisconnected(Device device, boolean byUser) {
        super.onDisconnected(device, byUser);
        if (byUser) {
            release();
        } else {
            // A null options is treated like auto-connect enabled.
            if (options == null || options.isAutoConnect()) {
                postResume(0, device.getId());
            }
        }
    }

    @Override
    public void onError(Device device, int status, String reason) {
        super.onError(device, status, reason);
        cancelRetry();
    }

    @Subscribe
    public void onOTAEvent(OtaEvent event) {
        if (!event.deviceId.equals(device.getId())) {
            return;
        }
        // Only an OTA_START status, in any letter case, pauses resumes. Any other status for this
        // device ends the pause and posts an immediate resume.
        ota = event.status.equalsIgnoreCase("OTA_START");
        if (!ota) {
            postResume(0, device.getId());
        }
    }

    public void setConnectOptions(BleConnectOptions options, BluetoothConnectListener callback) {
        // Only the callback must be non-null; options may be null, which onDisconnected then
        // treats as auto-connect.
        Objects.requireNonNull(callback, "Connector, callback should not be null");

        this.options = options;
        // Replaces connectListener only; resumeListener keeps the listener given to the
        // constructor.
        this.connectListener = callback;
    }

    public void start() {
        // Clearing released before scheduling lets a connector restart after release().
        released = false;
        EventBusHelper.register(this);
        scheduleMessage(0);
    }

    public void release() {
        released = true;
        EventBusHelper.unregister(this);
        // The null token drops both MSG_RESUME and resumeRunnable, so neither retry path fires
        // again.
        handler.removeCallbacksAndMessages(null);
        BleScanner2.getScanner(context).stopScanning(scanListener);
        BleScanner2.getScanner(context).stopScanning(rescanListener);
        resuming = false;
    }

    public synchronized void cancelRetry() {
        handler.removeCallbacks(resumeRunnable);
        resuming = false;
    }
}
