/*
 * Runs BLE scans through BluetoothLeScannerCompat with one ScanCallback per listener. startScan
 * registers the callback and posts a timeout that calls stopScanning. Every result updates found
 * before the listener hears of it. stopScanning and onScanFailed both remove the listener's
 * entries in scans and timeouts, so they stay in step. Scans and timeouts are concurrent maps
 * because scan callbacks and main-thread timeouts both touch them.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * BLE scans over the Nordic scanner compat library: one scan per listener, stopped after the
 * options' time-out; remembers the last result of every address seen.
 */
public class ScanManager {
    /**
     * Holds the application context when one exists, so a scan does not keep an activity alive.
     */
    public final Context context;
    /**
     * Main-thread handler that runs the scan timeouts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by upper-case address; a later result replaces an earlier one. Only release clears it.
     */
    public final Map<String, ScanResult> found = new ConcurrentHashMap<>();
    /**
     * A listener's entry here marks it as scanning; stopScanning uses the removed callback to stop
     * that scan.
     */
    public final Map<BleScanListener, ScanCallback> scans = new ConcurrentHashMap<>();
    public final Map<BleScanListener, Runnable> timeouts = new ConcurrentHashMap<>();

    private ScanManager(Context context) {
        this.context = context;
    }

    public static ScanManager create(Context context) {
        // Falls back to the given context only when getApplicationContext returns null.
        return new ScanManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public ScanResult findDevice(String mac) {
        // Upper-cases the query to match the keys, so aa:bb:cc:dd:ee:ff finds the same entry as
        // AA:BB:CC:DD:EE:FF.
        return mac == null ? null : found.get(mac.toUpperCase());
    }

    public void startScan(ScanOptions options, final BleScanListener listener) {
        // Scanning again with a busy listener first stops the old scan, which sends onStop, and
        // then starts a new one.
        if (scans.containsKey(listener)) {
            stopScanning(listener);
        }
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // The cache is written before the listener is called, so findDevice already sees
                // this result during onResult.
                found.put(result.getDevice().getAddress().toUpperCase(), result);
                listener.onResult(result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    // Batched results go through the single-result path one by one, so caching and
                    // reporting stay the same.
                    onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // A failed scan is unregistered and its timeout cancelled, but onStop is not sent;
                // only onError with 3001.
                scans.remove(listener);
                Runnable t = timeouts.remove(listener);
                if (t != null) handler.removeCallbacks(t);
                listener.onError(3001, "scan failed, code = " + errorCode);
            }
        };
        // Low-latency mode with report delay 0, so each result comes at once rather than in
        // batches.
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .build();
        try {
            // Null filters: every advertising device is reported.
            BluetoothLeScannerCompat.getScanner().startScan(null, settings, callback);
        } catch (Exception e) {
            // If starting throws, the listener gets onError but no onStart, and nothing is
            // registered or timed.
            listener.onError(3001, "scan failed: " + e.getMessage());
            return;
        }
        // Registered before onStart, so a stop called from onStart finds the scan.
        scans.put(listener, callback);
        listener.onStart();
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                stopScanning(listener);
            }
        };
        timeouts.put(listener, timeout);
        // The scan ends after options.getTimeout milliseconds, through stopScanning.
        handler.postDelayed(timeout, options.getTimeout());
    }

    public void stopScanning(BleScanListener listener) {
        if (listener == null) return;
        // The timeout is removed first, so a manual stop is not followed by a second stop later.
        Runnable t = timeouts.remove(listener);
        if (t != null) handler.removeCallbacks(t);
        ScanCallback callback = scans.remove(listener);
        // A listener that is not scanning gets no onStop, so repeated stops report only once.
        if (callback == null) return;
        try {
            // Errors from stopScan are swallowed; the listener is still told the scan stopped.
            BluetoothLeScannerCompat.getScanner().stopScan(callback);
        } catch (Exception ignored) {
        }
        listener.onStop();
    }

    public void release() {
        // Removing entries while iterating is allowed, because ConcurrentHashMap's key view does
        // not throw on changes.
        for (BleScanListener listener : scans.keySet()) {
            stopScanning(listener);
        }
        found.clear();
    }
}
