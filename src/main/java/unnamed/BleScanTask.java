/*
 * Runs one Bluetooth LE scan session on a handler that shares the caller's looper. Start requests,
 * stop requests and the timeout arrive there as messages. startScan registers for event-bus
 * bluetooth state events and posts MSG_START_SCAN. handleMessage then checks the runtime, arms a
 * timeout, builds settings and filters from the options and starts the shared BleScanner. Results
 * pass through scanCallback to both the wrapped listener and the scanner given to the constructor.
 * Each stop path (a stop message, the timeout, a scan error, bluetooth turning off, destroy) ends
 * in stopScanInternal, which the volatile scanning flag guards.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelUuid;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import com.brirotro.sdk.common.ble.BleRuntimeChecker;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.StringUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BleScanTask implements Handler.Callback {

    public static final String TAG = "ScanTask";

    public static final int MSG_STOP_SCAN_TIMEOUT = 8216;
    public static final int MSG_START_SCAN = 8217;
    public static final int MSG_STOP_SCAN = 8224;

    public final Context context;

    public Handler handler;
    /**
     * Volatile because startScan and stopScan read it on the calling thread, while handleMessage,
     * callbacks and stopScanInternal write it.
     */
    public volatile boolean scanning = false;

    public BleScanParams options;
    public BleScanner2 scanner;
    public ScanListenerWrapper listener;
    public ScanCallbackListener scanCallback;

    public BleScanTask(Context context, Handler handler, BleScanParams options, BleScanner2 scanner) {
        this.context = context;
        // A new Handler on the same looper with this object as its callback, so messages posted
        // here reach handleMessage and not the original handler's callback.
        this.handler = new Handler(handler.getLooper(), this);
        this.options = options;
        this.scanner = scanner;
        this.listener = new ScanListenerWrapper();
        this.listener.setListener(options.scanListener);

        // 扫描结果回调
        scanCallback = new ScanCallbackListener() {

            @Override
            public void onScanResults(List<ScanResult> results) {
                // Each batched result goes to the listener first and then to the scanner, in list
                // order; unlike the single-result path below, none is filtered out.
                for (int i = 0; i < results.size(); i++) {
                    listener.onScanResult(results.get(i));
                    scanner.notifyResult(results.get(i));
                }
            }

            @Override
            public void onScanError(int errorCode) {
                // Stops first, so the listener receives the error with scanning already false and
                // pending messages cleared.
                stopScanInternal();
                listener.onError(errorCode, "scan error, code = " + errorCode);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Results whose vvg() is null are dropped and reach neither the listener nor the
                // scanner.
                if (result.vvg() != null) {
                    listener.onScanResult(result);
                    scanner.notifyResult(result);
                }
            }
        };
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Timeout and explicit stop share one path. onStop is called even when
            // stopScanInternal returned early because no scan was running.
            case MSG_STOP_SCAN_TIMEOUT:
            case MSG_STOP_SCAN: {
                stopScanInternal();
                listener.onStop();
                break;
            }
            case MSG_START_SCAN:
                // 1. 检查运行安全
                int runtimeCode = BleRuntimeChecker.checkBleRuntime(context);
                // A non-zero code aborts before the timeout is armed. The event-bus registration
                // is undone here directly, because stopScanInternal would skip it while scanning
                // is still false.
                if (runtimeCode != 0) {
                    EventBusHelper.unregister(this);
                    listener.onError(runtimeCode, "runtime checking not pass, code = " + runtimeCode);
                    return false;
                }
                // 超时
                handler.sendEmptyMessageDelayed(MSG_STOP_SCAN_TIMEOUT, options.scanOptions.getScanTimeout());

                // 2. 构建扫描器
                BleScanner bleScanner = BleScanner.getInstance();

                // 3. 构造扫描setting
                ScanSettings setting = new ScanSettings.vvb_2()
                        .vvd(false)
                        .vvk(2)
                        .vvj(20L)
                        .vvl(false)
                        .vva();

                // 4. 过滤器
                List<ScanFilter> scanFilterList = new ArrayList<>();
                // 5. 构造过滤器
                ScanOptions.Filter[] filters = options.scanOptions.getScanFilter();
                // A null filter array falls through to one empty filter, while an empty array
                // gives an empty list. An empty serviceUuid passes null instead of parsing a UUID.
                if (filters != null) {
                    for (ScanOptions.Filter f : filters) {
                        scanFilterList.add(
                                new ScanFilter.vvb_2()
                                        .vvb(f.deviceName)
                                        .vvb(f.deviceAddress)
                                        .vvh(StringUtils.isEmpty(f.serviceUuid) ? null : ParcelUuid.fromString(f.serviceUuid))
                                        .vva()
                        );
                    }
                } else {
                    // 5. 不过滤
                    scanFilterList.add(new ScanFilter.vvb_2().vva());
                }


                // 6. 开始扫描
                try {
                    bleScanner.removeCallback(scanCallback);
                    bleScanner.startScan(scanFilterList, setting, scanCallback);
                    // Set only after startScan returns without throwing, so a failed start leaves
                    // scanning false and makes stopScan a no-op.
                    scanning = true;

                    listener.onStart();
                } catch (Exception e) {
                    if (options.scanOptions.getEnableLog()) {
                        LogUtils.e(true, true, TAG, e, "scan error");
                    }
                    scanning = false;
                    EventBusHelper.unregister(this);
                    listener.onError(3001, "scan error: " + e.getMessage());
                }

                break;
        }
        return false;
    }

    @Subscribe()
    public void onBluetoothStateChange(BluetoothStateEvent2 event) {
        // Only STATE_OFF is acted on; other bluetooth state changes are ignored.
        if (event.state == BluetoothAdapter.STATE_OFF) {
            stopScanInternal();
            listener.onError(BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth close");
        }
    }

    public void destroy() {
        EventBusHelper.unregister(this);
        stopScanInternal();
    }

    public void startScan() {
        // scanning becomes true only after the posted start message has run on the handler, so
        // this check covers scans already started, not starts still queued.
        if (scanning) {
            if (options.scanOptions.getEnableLog()) {
                LogUtils.i("scan is running, listener = " + System.identityHashCode(options.scanListener));
            }
            return;
        }
        EventBusHelper.register(this);
        handler.sendEmptyMessage(MSG_START_SCAN);
    }

    public void stopScan() {
        if (!scanning) {
            if (options.scanOptions.getEnableLog()) {
                LogUtils.i("scan is not running, listener = " + System.identityHashCode(options.scanListener));
            }
            return;
        }
        EventBusHelper.unregister(this);
        // The event-bus registration is dropped at once, before the posted stop runs on the
        // handler thread.
        handler.sendEmptyMessage(MSG_STOP_SCAN);
    }

    private void stopScanInternal() {
        try {
            if (!scanning) return;
            EventBusHelper.unregister(this);
            scanning = false;
            // Passing null clears every pending message on this handler, including the timeout and
            // any queued start or stop.
            handler.removeCallbacksAndMessages(null);
            BleScanner.getInstance().removeCallback(scanCallback);
            scanner.stop(options);
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }
}
