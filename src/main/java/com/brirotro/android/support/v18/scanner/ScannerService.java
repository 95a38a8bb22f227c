/*
 * Runs Bluetooth LE scans on behalf of PendingIntent holders. A start intent carrying a
 * PendingIntent, with optional filters and settings, begins one scan whose results go to a
 * PendingIntentScanCallback, and a matching stop intent ends it. Active scans live in
 * pendingRequests, keyed by PendingIntent and guarded by lock. The service stops itself once that
 * map becomes empty, and onDestroy stops whatever scans remain.
 */
package com.brirotro.android.support.v18.scanner;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.BleScanner;
import unnamed.PendingIntentScanCallback;
import unnamed.ScanCallbackListener;

public class ScannerService extends Service {
    public static final String TAG = "ScannerService";

    public static final String EXTRA_PENDING_INTENT =
            "com.brirotro.android.support.v18.EXTRA_PENDING_INTENT";

    public static final String EXTRA_FILTERS =
            "com.brirotro.android.support.v18.EXTRA_FILTERS";

    public static final String EXTRA_SETTINGS =
            "com.brirotro.android.support.v18.EXTRA_SETTINGS";

    public static final String EXTRA_START =
            "com.brirotro.android.support.v18.EXTRA_START";

    /**
     * Maps each requester's PendingIntent to the callback its scan was started with, so a later
     * stop intent with an equal PendingIntent finds the callback to hand to stopScan; created in
     * onCreate and set to null in onDestroy.
     */
    public HashMap<PendingIntent, ScanCallbackListener> pendingRequests;

    /**
     * Guards reads and writes of pendingRequests in onStartCommand, startScan and stopScan.
     */
    @NonNull
    public final Object lock = new Object();

    /**
     * Built in onCreate without a Looper argument, so it is bound to the thread running onCreate;
     * it is handed to BleScanner.startScan with each callback.
     */
    public Handler handler;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; requests arrive only as intents to
        // onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        pendingRequests = new HashMap<>();

        handler = new Handler();
    }

    @RequiresPermission(allOf = {"android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH"})
    @Override
    public void onDestroy() {
        BleScanner scanner = BleScanner.getInstance();

        // A failure stopping one scan is swallowed so the remaining scans are still stopped.
        for (ScanCallbackListener requestManager : pendingRequests.values()) {
            try {
                scanner.stopScan(requestManager);
            } catch (Exception e) {
                // ignore
            }
        }

        pendingRequests.clear();
        pendingRequests = null;

        handler = null;

        super.onDestroy();
    }

    @RequiresPermission(allOf = {"android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH"})
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A request is identified by its PendingIntent; when EXTRA_START is absent it defaults to
        // false, which counts as a stop.
        PendingIntent pendingIntent = intent.getParcelableExtra(EXTRA_PENDING_INTENT);
        boolean start = intent.getBooleanExtra(EXTRA_START, false);
        boolean stop = !start;

        // An intent without a PendingIntent carries no request, so its only effect is to stop the
        // service when no scans are running.
        if (pendingIntent == null) {
            boolean empty;

            synchronized (lock) {
                empty = pendingRequests.isEmpty();
            }

            if (empty) {
                stopSelf();
            }

            // START_NOT_STICKY tells the system not to recreate the service after its process is
            // killed.
            return START_NOT_STICKY;
        }

        boolean contains;

        synchronized (lock) {
            contains = pendingRequests.containsKey(pendingIntent);
        }

        // A start for a PendingIntent that is already scanning is ignored, and so is a stop for
        // one that is not. For example, start=true with an existing entry skips both branches and
        // returns without touching the scanner.
        if (start && !contains) {
            List<ScanFilter> filters = intent.getParcelableArrayListExtra(EXTRA_FILTERS);

            ScanSettings settings = intent.getParcelableExtra(EXTRA_SETTINGS);

            // Missing filters become an empty list and missing settings become a default-built
            // ScanSettings, so startScan gets non-null arguments.
            if (filters == null) {
                filters = Collections.emptyList();
            }

            if (settings == null) {
                settings = (new ScanSettings.Builder()).build();
            }

            startScan(filters, settings, pendingIntent);
        } else if (stop && contains) {
            stopScan(pendingIntent);
        }

        return START_NOT_STICKY;
    }

    @RequiresPermission(allOf = {"android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH"})
    private void startScan(@NonNull List<ScanFilter> scanFilters,
                           @NonNull ScanSettings scanSettings,
                           @NonNull PendingIntent pendingIntent) {

        // The same callback object is stored as the map value and later passed to
        // BleScanner.stopScan to end this scan.
        PendingIntentScanCallback scanCallback =
            new PendingIntentScanCallback(pendingIntent, scanSettings, this);

        // The entry is stored before starting, and it is removed again if startScan throws so a
        // later start request can retry.
        synchronized (lock) {
            pendingRequests.put(pendingIntent, scanCallback);
        }

        try {
            BleScanner.getInstance().startScan(scanFilters, scanSettings, scanCallback, handler);
        } catch (Exception e) {
            synchronized (lock) {
                pendingRequests.remove(pendingIntent);
            }
        }
    }

    @RequiresPermission(allOf = {"android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH"})
    private void stopScan(@NonNull PendingIntent pendingIntent) {
        boolean empty;

        ScanCallbackListener requestManager;

        synchronized (lock) {
            // Removing the entry and checking emptiness in one locked block means the emptiness
            // seen is the state right after this removal.
            requestManager = pendingRequests.remove(pendingIntent);
            empty = pendingRequests.isEmpty();
        }

        // A null result means no scan was registered for this PendingIntent, so neither the
        // scanner nor the service is stopped.
        if (requestManager == null) {
            return;
        }

        try {
            BleScanner.getInstance().stopScan(requestManager);
        } catch (Exception e) {
            // ignore
        }

        // The service ends only when this was the last active scan.
        if (empty) {
            stopSelf();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
}
