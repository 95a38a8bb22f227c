/*
 * Runs Bluetooth LE scans for several listeners over one shared adapter scan. startScan records
 * one session per listener in scanners, creates a handler thread, and starts the adapter scan only
 * when the first session is added. Each raw result is parsed once and posted to every session's
 * own handler. When any session's settings return true from vvp(), rescheduleScan drives a loop on
 * the handler thread in which stopScanTask and startScanTask post each other, alternating scan and
 * pause windows. stopScan removes a session and, after the last one, stops the scan and quits the
 * thread, while background scans are passed to ScannerService through intents.
 */
package unnamed;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import no.nordicsemi.android.support.v18.scanner.ScannerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BLE scanner implementation based on {@link BluetoothAdapter} LE scan callbacks.
 */
public class BleScanManager extends BleScanner {

    /**
     * Sessions keyed by their listener; every access in this class synchronizes on this map,
     * because the scan callback and caller threads both read or change it.
     */
    @NonNull
    public final Map<ScanCallbackListener, BaseScanSession> scanners = new HashMap<>();
    /**
     * Created by startScan whenever it is null, and quit and cleared by stopScan once the last
     * session is removed; scanHandler runs on its looper.
     */
    @Nullable
    public HandlerThread scanThread;
    @Nullable
    public Handler scanHandler;

    /**
     * Pause and scan window lengths in milliseconds, as given to postDelayed; both are 0 when no
     * cycle is wanted, and each task does nothing unless both are positive.
     */
    public long pauseDuration;
    public long scanDuration;

    /**
     * Ends a scan window and schedules the next start after pauseDuration; with startScanTask it
     * forms a loop that keeps alternating until rescheduleScan zeroes the durations or removes the
     * posted tasks.
     */
    public final Runnable stopScanTask = new Runnable() {
        @Override
        @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && pauseDuration > 0 && scanDuration > 0) {
                adapter.stopLeScan(leScanCallback);
                scanHandler.postDelayed(startScanTask, pauseDuration);
            }
        }
    };

    /**
     * Opens a scan window and schedules its end after scanDuration, handing control back to
     * stopScanTask.
     */
    public final Runnable startScanTask = new Runnable() {
        @Override
        @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
        public void run() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && pauseDuration > 0 && scanDuration > 0) {
                adapter.startLeScan(leScanCallback);
                scanHandler.postDelayed(stopScanTask, scanDuration);
            }
        }
    };

    public final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Each advertisement is parsed once and stamped with elapsed-realtime nanoseconds, and
            // the same ScanResult object is passed to every session.
            final ScanResult scanResult = new ScanResult(device, ScanRecordParser.parse(scanRecord), rssi, SystemClock.elapsedRealtimeNanos());
            synchronized (scanners) {
                for (final BaseScanSession session : scanners.values()) {
                    // Results are posted to each session's own handler rather than delivered
                    // inline, so listener code runs after the map lock has been released.
                    session.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            session.onScanResult(1, scanResult);
                        }
                    });
                }
            }
        }
    };

    // Uses the shortest scan and pause windows among sessions with power-save settings;
    // without any such session the scan runs continuously.
    private void rescheduleScan() {
        // Minimums start at Long.MAX_VALUE so any cycling session lowers them; for example,
        // sessions with vvi/vvj of 5000/10000 and 2000/15000 give a 2000 ms pause and a 10000 ms
        // scan.
        long pauseDuration, scanDuration;
        boolean hasSessions;
        synchronized (scanners) {
            // Captured inside the lock so the restart decision below uses the same view of the map
            // as the minimum search.
            hasSessions = !scanners.isEmpty();
            pauseDuration = scanDuration = Long.MAX_VALUE;
            for (BaseScanSession session : scanners.values()) {
                ScanSettings settings = session.settings;
                if (settings.vvp()) {
                    if (pauseDuration > settings.vvi()) {
                        pauseDuration = settings.vvi();
                    }
                    if (scanDuration > settings.vvj()) {
                        scanDuration = settings.vvj();
                    }
                }
            }
        }
        // Pending tasks are cleared before the stop task is posted again, so only one loop runs;
        // the current window ends scanDuration after this call. Without a handler, only the
        // durations are stored.
        if (pauseDuration < Long.MAX_VALUE && scanDuration < Long.MAX_VALUE) {
            this.pauseDuration = pauseDuration;
            this.scanDuration = scanDuration;
            if (scanHandler != null) {
                scanHandler.removeCallbacks(startScanTask);
                scanHandler.removeCallbacks(stopScanTask);
                scanHandler.postDelayed(stopScanTask, this.scanDuration);
            }
        } else {
            // Zero durations make any task still running a no-op; if a cycle was running and
            // sessions remain, the scan is restarted so it runs continuously.
            boolean wasCycling = this.pauseDuration > 0 && this.scanDuration > 0;
            this.pauseDuration = this.scanDuration = 0;
            if (scanHandler != null) {
                scanHandler.removeCallbacks(startScanTask);
                scanHandler.removeCallbacks(stopScanTask);
            }
            // Stopping before starting covers both states the loop may have left behind: scanning,
            // or paused with the adapter scan already stopped.
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (wasCycling && hasSessions && adapter != null) {
                adapter.stopLeScan(leScanCallback);
                adapter.startLeScan(leScanCallback);
            }
        }
    }

    @Override
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    public void ensureRegistered(@NonNull ScanCallbackListener callbackListener) {
        // Calls start() on the session already registered for the listener and never creates one,
        // so an unknown listener raises IllegalArgumentException; the adapter is checked before
        // the null listener, so a missing adapter is reported first.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.requireAdapter(adapter);

        if (callbackListener == null) {
            throw new IllegalArgumentException("callback cannot be null!");
        }

        BaseScanSession session;
        synchronized (scanners) {
            session = scanners.get(callbackListener);
        }

        if (session == null) {
            throw new IllegalArgumentException("callback not registered!");
        } else {
            session.start();
        }
    }

    @Override
    @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
    public void startBackgroundScan(@NonNull List<ScanFilter> scanFilters, @NonNull ScanSettings scanSettings, @NonNull Context context, @NonNull PendingIntent pendingIntent) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.requireAdapter(adapter);

        // Filters are copied into an ArrayList because putParcelableArrayListExtra takes only that
        // type; stopBackgroundScan later sends the same pending intent with the start flag set to
        // false.
        Intent scannerService = new Intent(context, ScannerService.class);
        scannerService.putParcelableArrayListExtra("com.brirotro.android.support.v18.EXTRA_FILTERS", new ArrayList<>(scanFilters));
        scannerService.putExtra("com.brirotro.android.support.v18.EXTRA_SETTINGS", scanSettings);
        scannerService.putExtra("com.brirotro.android.support.v18.EXTRA_PENDING_INTENT", pendingIntent);
        scannerService.putExtra("com.brirotro.android.support.v18.EXTRA_START", true);
        context.startService(scannerService);
    }

    @Override
    @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
    public void startScan(@NonNull List<ScanFilter> scanFilters, @NonNull ScanSettings scanSettings, @NonNull ScanCallbackListener callbackListener, @NonNull Handler handler) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.requireAdapter(adapter);

        boolean was_empty;
        // The duplicate check and the insert share one lock, so two calls with the same listener
        // cannot both register; was_empty marks the first session, the only one that starts the
        // adapter scan.
        synchronized (scanners) {
            if (scanners.containsKey(callbackListener)) {
                throw new IllegalArgumentException("scanner already started with given scanCallback");
            }

            BaseScanSession session = new BaseScanSession(false, false, scanFilters, scanSettings, callbackListener, handler);
            was_empty = scanners.isEmpty();
            scanners.put(callbackListener, session);
        }

        // The thread and handler must exist before rescheduleScan runs, or a cycling session would
        // get no stop task posted.
        if (scanThread == null) {
            (scanThread = new HandlerThread(BleScanManager.class.getName())).start();
            scanHandler = new Handler(scanThread.getLooper());
        }

        rescheduleScan();

        if (was_empty) {
            adapter.startLeScan(leScanCallback);
        }
    }

    @Override
    @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
    public void stopBackgroundScan(@NonNull Context context, @NonNull PendingIntent pendingIntent) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.requireAdapter(adapter);

        Intent scannerService = new Intent(context, ScannerService.class);
        scannerService.putExtra("com.brirotro.android.support.v18.EXTRA_PENDING_INTENT", pendingIntent);
        scannerService.putExtra("com.brirotro.android.support.v18.EXTRA_START", false);
        context.startService(scannerService);
    }

    @Override
    @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
    public void stopScan(@NonNull ScanCallbackListener callbackListener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.requireAdapter(adapter);

        BaseScanSession session;
        boolean is_empty;
        synchronized (scanners) {
            session = scanners.remove(callbackListener);
            is_empty = scanners.isEmpty();
        }

        // An unknown or already removed listener returns here without touching the scan.
        if (session == null) {
            return;
        }

        session.stop();

        // Recomputing after removal drops this session's windows; if the last cycling session
        // leaves while others remain, scanning continues without pauses.
        rescheduleScan();

        // With no sessions left, the scan is stopped, every pending task is dropped and the thread
        // quits; the next startScan builds a new thread and handler.
        if (is_empty) {
            adapter.stopLeScan(leScanCallback);

            if (scanHandler != null) {
                scanHandler.removeCallbacksAndMessages(null);
            }

            if (scanThread != null) {
                scanThread.quitSafely();
                scanThread = null;
            }
        }
    }
}
