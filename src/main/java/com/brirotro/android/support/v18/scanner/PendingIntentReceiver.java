/*
 * Receives scan broadcasts sent through a PendingIntent, rebuilds the scan filters and settings
 * from the intent's extras, and passes results or errors to a session kept by the shared scanner.
 * The incoming PendingIntent is the session key: an existing session is looked up while holding
 * the scanner's lock, or a new one is created and registered if none exists. Batched results go to
 * the session as a list when the report delay is positive; otherwise only the first result is
 * delivered, together with its callback type. The session callback holds the receiver's context
 * only while one broadcast is being handled.
 */
package com.brirotro.android.support.v18.scanner;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;

import unnamed.BleScanner;
import unnamed.BluetoothScannerV18;

public class PendingIntentReceiver extends BroadcastReceiver {

    public static final String ACTION_FOUND = "com.brirotro.android.support.v18.ACTION_FOUND";

    /**
     * Extra keys that onReceive reads back; wherever a key is absent, the default given at its
     * read applies.
     */
    public static final String EXTRA_PENDING_INTENT
            = "com.brirotro.android.support.v18.EXTRA_PENDING_INTENT";

    public static final String EXTRA_FILTERS
            = "com.brirotro.android.support.v18.EXTRA_FILTERS";

    public static final String EXTRA_SETTINGS
            = "com.brirotro.android.support.v18.EXTRA_SETTINGS";

    public static final String EXTRA_USE_HARDWARE_BATCHING
            = "com.brirotro.android.support.v18.EXTRA_USE_HARDWARE_BATCHING";

    public static final String EXTRA_USE_HARDWARE_FILTERING
            = "com.brirotro.android.support.v18.EXTRA_USE_HARDWARE_FILTERING";

    public static final String EXTRA_USE_HARDWARE_CALLBACK_TYPES
            = "com.brirotro.android.support.v18.EXTRA_USE_HARDWARE_CALLBACK_TYPES";

    public static final String EXTRA_MATCH_LOST_TIMEOUT
            = "com.brirotro.android.support.v18.EXTRA_MATCH_LOST_TIMEOUT";

    public static final String EXTRA_MATCH_LOST_INTERVAL
            = "com.brirotro.android.support.v18.EXTRA_MATCH_LOST_INTERVAL";

    public static final String EXTRA_MATCH_MODE
            = "com.brirotro.android.support.v18.EXTRA_MATCH_MODE";

    public static final String EXTRA_NUM_OF_MATCHES
            = "com.brirotro.android.support.v18.EXTRA_NUM_OF_MATCHES";


    /**
     * Returns without effect when the context, the intent, the PendingIntent extra, the filters or
     * the settings are missing.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        // The same PendingIntent across broadcasts maps to one session, so it serves as the
        // session id.
        PendingIntent sessionId = intent.getParcelableExtra(EXTRA_PENDING_INTENT);
        if (sessionId == null) {
            return;
        }

        ArrayList<android.bluetooth.le.ScanFilter> filters = intent.getParcelableArrayListExtra(EXTRA_FILTERS);
        android.bluetooth.le.ScanSettings oldSettings =
                intent.getParcelableExtra(EXTRA_SETTINGS);
        if (filters == null || oldSettings == null) {
            return;
        }


        // Defaults used when extras are absent: all three hardware flags true, match-lost timeout
        // and interval 10 000 ms, match mode 1, and 3 matches per filter.
        boolean useHardwareBatching =
                intent.getBooleanExtra(EXTRA_USE_HARDWARE_BATCHING, true);
        boolean useHardwareFiltering =
                intent.getBooleanExtra(EXTRA_USE_HARDWARE_FILTERING, true);

        boolean useHardwareCallbackTypes =
                intent.getBooleanExtra(EXTRA_USE_HARDWARE_CALLBACK_TYPES, true);

        long matchLostTimeout =
                intent.getLongExtra(EXTRA_MATCH_LOST_TIMEOUT, 10 * 1000);

        long matchLostInterval =
                intent.getLongExtra(EXTRA_MATCH_LOST_INTERVAL, 10 * 1000);

        int matchMode =
                intent.getIntExtra(EXTRA_MATCH_MODE, 1);
        int numOfMatchesPerFilter =
                intent.getIntExtra(EXTRA_NUM_OF_MATCHES, 3);

        // 获取扫描器实例
        BluetoothScannerV18 scanner =
                (BluetoothScannerV18) BleScanner.getInstance();

        // 扫描过滤
        ArrayList<ScanFilter> newFilter = scanner.convertFilters(filters);

        // 创建扫描设置
        ScanSettings newSettings
                = scanner.convertSettings(oldSettings,
                useHardwareBatching,
                useHardwareFiltering,
                useHardwareCallbackTypes,
                matchLostTimeout,
                matchLostInterval,
                matchMode,
                numOfMatchesPerFilter);

        // 检查硬件是否支持批量扫描和过滤
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The offload support flags are only used if a new session has to be created below.
        boolean enableBatching = adapter.isOffloadedScanBatchingSupported();
        boolean enableFiltering = adapter.isOffloadedFilteringSupported();

        BluetoothScannerV18.ScanSession session;

        // Locking the scanner lets only one of two concurrent broadcasts for the same
        // PendingIntent find no session and create one.
        synchronized (scanner) {
            try {
                // 获取已有的扫描 session, 异常时忽略本次广播
                session = scanner.getScanSession(sessionId);
            } catch (IllegalStateException ignored) {
                // An IllegalStateException from the lookup drops the whole broadcast, so no
                // callback is invoked.
                return;
            }
            // A new session takes its filters and settings from this intent; an existing session
            // keeps the ones it was created with.
            if (session == null) {// 不存在则创建新的 session
                session = new BluetoothScannerV18.ScanSession(enableBatching, enableFiltering, newFilter, newSettings, sessionId);
                scanner.addScanSession(sessionId, session);
            }
        }

        // 处理期间设置 context
        session.callback.setContext(context);

        ArrayList<android.bluetooth.le.ScanResult> batch =
                intent.getParcelableArrayListExtra(
                        android.bluetooth.le.BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        if (batch != null) {

            ArrayList<ScanResult> nrBatch = scanner.convertResults(batch);
            // The branch is decided by the settings decoded from this intent, not by the settings
            // stored in the session.
            if (newSettings.getReportDelayMillis() > 0) {
                // 处理批量扫描
                session.handleScanResults(nrBatch);
            } else {
                // 处理事件
                if (!nrBatch.isEmpty()) {
                    // Only the first result is forwarded, so a list of 3 results yields a single
                    // handleScanResult call; the callback type defaults to 1 when the extra is
                    // missing.
                    int eventType =
                            intent.getIntExtra(
                                    android.bluetooth.le.BluetoothLeScanner.EXTRA_CALLBACK_TYPE,
                                    1);
                    session.handleScanResult(eventType, nrBatch.get(0));
                }
            }
        } else { // 检查错误
            // With no result list, an error code of 0, or a missing code, means nothing is
            // reported.
            int error = intent.getIntExtra(
                    android.bluetooth.le.BluetoothLeScanner.EXTRA_ERROR_CODE, 0);
            if (error != 0) {
                // 处理错误
                session.handleScanError(error);
            }
        }
        // Cleared so that the callback no longer refers to this broadcast's context after
        // onReceive returns.
        session.callback.setContext(null);
    }
}
