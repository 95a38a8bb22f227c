/*
 * Lollipop-and-later scanner that runs each scan on the platform BluetoothLeScanner and keeps one
 * ScanSession per ScanCallbackListener in the sessions map. startScan registers the session and
 * passes the session's SessionCallback to the platform. flush and stopScan look the session up by
 * listener, and stopScan removes it so the listener can start again. Platform results come back
 * through SessionCallback, whose tasks call convertScanResult and convertScanResults here. The
 * service methods do not touch sessions; they hand the filters, settings and PendingIntent to
 * ScannerService in an Intent.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import no.nordicsemi.android.support.v18.scanner.ScannerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link BleScanner} for Lollipop devices and above.
 */
@TargetApi(21)
public class LeScannerImpl extends BleScanner {

    /**
     * Guarded by synchronizing on the map itself. A listener appears at most once: startScan
     * enforces this and stopScan removes the entry.
     */
    @NonNull
    public final Map<ScanCallbackListener, ScanSession> sessions = new HashMap<>();

    @Override
    @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
    public void startScan(
            @NonNull List<ScanFilter> filters,
            @NonNull com.brirotro.android.support.v18.scanner.ScanSettings settings,
            @NonNull ScanCallbackListener listener,
            @NonNull Handler handler) {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.checkAdapter(adapter);

        // The platform returns null here when Bluetooth is off, so startScan fails before any
        // session is created.
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            throw new IllegalStateException("BT le scanner not available");
        }

        // These capabilities are read once at start and kept in the ScanSession.
        boolean hasBatching = adapter.isOffloadedScanBatchingSupported();
        boolean hasFiltering = adapter.isOffloadedFilteringSupported();

        ScanSession session;
        // The duplicate check and the put share one lock, so two concurrent starts with the same
        // listener cannot both register.
        synchronized (sessions) {
            if (sessions.containsKey(listener)) {
                throw new IllegalArgumentException("scanner already started with given callback");
            }
            session = new ScanSession(hasBatching, hasFiltering, filters, settings, listener, handler);
            sessions.put(listener, session);
        }
        // force is false, so the platform gets a report delay only when the adapter batches in
        // hardware and the settings allow it.
        android.bluetooth.le.ScanSettings nativeSettings = convertSettings(adapter, settings, false);
        // Filters go to the platform only when there are some, the chip can filter and the
        // settings allow it. For example, hasFiltering false passes null even when filters are
        // set.
        boolean offloadFilter = !filters.isEmpty() && hasFiltering && settings.getUseHardwareFilteringIfSupported();
        scanner.startScan(
                offloadFilter ? convertFilters(filters) : null,
                nativeSettings,
                ScanSession.getCallback(session));
    }

    @Override
    @RequiresPermission(Manifest.permission.BLUETOOTH)
    public void flush(@NonNull ScanCallbackListener listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.checkAdapter(adapter);
        if (listener == null) {
            throw new IllegalArgumentException("callback cannot be null!");
        }
        ScanSession session;
        synchronized (sessions) {
            session = sessions.get(listener);
        }
        if (session == null) {
            throw new IllegalArgumentException("callback not registered!");
        }
        ScanSettings settings = session.settings;
        // Uses the same condition convertSettings uses for the report delay. If the platform holds
        // the batched results, it is asked to deliver them; otherwise the session flushes on its
        // own.
        if (adapter.isOffloadedScanBatchingSupported() && settings.getUseHardwareBatchingIfSupported()) {
            BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
            if (scanner == null) {
                // With no platform scanner this returns without flushing, whereas startScan and
                // stopScan throw.
                return;
            }
            scanner.flushPendingScanResults(ScanSession.getCallback(session));
        } else {
            session.flush();
        }
    }

    @Override
    @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
    public void stopScan(@NonNull ScanCallbackListener listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.checkAdapter(adapter);

        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            throw new IllegalStateException("BT le scanner not available");
        }

        ScanSession session;
        synchronized (sessions) {
            // remove both looks up and unregisters in one step, so a second stop for the same
            // listener finds nothing and returns quietly.
            session = sessions.remove(listener);
        }
        if (session == null) {
            return;
        }
        // The session is stopped before the platform scan. The platform stop receives the same
        // callback object used at start, which is how the platform identifies the scan.
        session.stop();
        scanner.stopScan(ScanSession.getCallback(session));
    }

    @NonNull
    public com.brirotro.android.support.v18.scanner.ScanResult convertScanResult(
            @NonNull android.bluetooth.le.ScanResult nativeResult) {
        // A result without a scan record is passed to the parser as null.
        byte[] scanRecord = nativeResult.getScanRecord() != null
            ? nativeResult.getScanRecord().getBytes()
            : null;
        return new com.brirotro.android.support.v18.scanner.ScanResult(
                nativeResult.getDevice(),
                ScanRecordParser.parse(scanRecord),
                nativeResult.getRssi(),
                nativeResult.getTimestampNanos());
    }

    @NonNull
    public ArrayList<com.brirotro.android.support.v18.scanner.ScanResult> convertScanResults(
            @NonNull List<android.bluetooth.le.ScanResult> nativeResults) {
        ArrayList<com.brirotro.android.support.v18.scanner.ScanResult> results = new ArrayList<>();
        // One converted result per input, in the same order; an empty input gives an empty list.
        for (android.bluetooth.le.ScanResult result : nativeResults) {
            results.add(convertScanResult(result));
        }
        return results;
    }

    @NonNull
    public android.bluetooth.le.ScanFilter convertFilter(@NonNull ScanFilter filter) {
        android.bluetooth.le.ScanFilter.Builder builder = new android.bluetooth.le.ScanFilter.Builder();
        builder.setDeviceAddress(filter.getDeviceAddress())
                .setDeviceName(filter.getDeviceName())
                .setServiceUuid(filter.getServiceUuid(), filter.getServiceUuidMask())
                .setManufacturerData(
                        filter.getManufacturerId(),
                        filter.getManufacturerData(),
                        filter.getManufacturerDataMask());
        // Service data is set only when a UUID is present, because the platform builder rejects
        // service data without a UUID.
        if (filter.getServiceDataUuid() != null) {
            builder.setServiceData(
                    filter.getServiceDataUuid(),
                    filter.getServiceData(),
                    filter.getServiceDataMask());
        }
        return builder.build();
    }

    @NonNull
    public ArrayList<android.bluetooth.le.ScanFilter> convertFilters(
            @NonNull List<ScanFilter> filters) {
        ArrayList<android.bluetooth.le.ScanFilter> nativeFilters = new ArrayList<>();
        for (ScanFilter filter : filters) {
            nativeFilters.add(convertFilter(filter));
        }
        return nativeFilters;
    }

    @NonNull
    public android.bluetooth.le.ScanSettings convertSettings(@NonNull BluetoothAdapter adapter,
            @NonNull ScanSettings settings, boolean force) {
        android.bluetooth.le.ScanSettings.Builder builder =
                new android.bluetooth.le.ScanSettings.Builder();
        // With force true, the report delay is set whatever the hardware batching support.
        if (force || (adapter.isOffloadedScanBatchingSupported() && settings.getUseHardwareBatchingIfSupported())) {
            builder.setReportDelay(settings.getReportDelayMillis());
        }
        // -1 means no scan mode was chosen, and low-power mode is used instead.
        if (settings.getScanMode() != -1) {
            builder.setScanMode(settings.getScanMode());
        } else {
            builder.setScanMode(android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER);
        }
        // Runs on every conversion and changes the settings object passed in.
        settings.disableUseHardwareCallbackTypes();
        return builder.build();
    }

    @Override
    @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
    public void startScanService(@NonNull List<ScanFilter> filters, @NonNull com.brirotro.android.support.v18.scanner.ScanSettings settings, @NonNull Context context, @NonNull PendingIntent pendingIntent) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.checkAdapter(adapter);

        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            throw new IllegalStateException("BT le scanner not available");
        }

        // The scanner above is only checked for availability; ScannerService starts the scan from
        // these extras.
        Intent intent = new Intent(context, ScannerService.class);
        // Filters are copied into an ArrayList, as putParcelableArrayListExtra requires.
        intent.putParcelableArrayListExtra("com.brirotro.android.support.v18.EXTRA_FILTERS", new ArrayList<>(filters));
        intent.putExtra("com.brirotro.android.support.v18.EXTRA_SETTINGS", settings);
        intent.putExtra("com.brirotro.android.support.v18.EXTRA_PENDING_INTENT", pendingIntent);
        // true asks the service to start. stopScanService sends the same key with false, together
        // with the PendingIntent and without filters or settings.
        intent.putExtra("com.brirotro.android.support.v18.EXTRA_START", true);
        context.startService(intent);
    }

    @Override
    @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
    public void stopScanService(@NonNull Context context, @NonNull PendingIntent pendingIntent) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothChecks.checkAdapter(adapter);

        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            throw new IllegalStateException("BT le scanner not available");
        }

        Intent intent = new Intent(context, ScannerService.class);
        intent.putExtra("com.brirotro.android.support.v18.EXTRA_PENDING_INTENT", pendingIntent);
        intent.putExtra("com.brirotro.android.support.v18.EXTRA_START", false);
        context.startService(intent);
    }

    /**
     * BaseScanSession plus the single SessionCallback created for it. Start, flush and stop must
     * all pass that same callback object to the platform.
     */
    public static class ScanSession extends BaseScanSession {

        @NonNull
        public final ScanCallback callback;

        public ScanSession(boolean hasBatching, boolean hasOffload, @NonNull List<ScanFilter> filters,
                @NonNull ScanSettings settings, @NonNull ScanCallbackListener listener, @NonNull Handler handler) {
            super(hasBatching, hasOffload, filters, settings, listener, handler);
            callback = new SessionCallback(this);
        }

        public static ScanCallback getCallback(ScanSession session) {
            return session.callback;
        }

    }

}
