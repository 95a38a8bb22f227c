/*
 * Runs one LE scan for a MAC address and its successor, and reports whichever is seen first.
 * scan() uppercases the address, derives the successor with nextAddress, posts the timeout and
 * then starts the scan. stop() cancels the timeout, drops the listener and stops the scan, and
 * every path calls it before reporting, so later results find no listener and are ignored.
 * macAddress must not be null.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Scans for the device to upgrade. The device itself (its MAC address) is reported by
 * onDeviceFound; the device's DFU bootloader, which advertises at the MAC address plus one, by
 * onTargetFound. Nothing found within SCAN_TIMEOUT_MS gives onTimeout.
 */
public class DeviceScanner {
    /**
     * Used only when a scanner exists; without one the timeout is posted with 0 delay, so
     * onTimeout arrives straight away on the main looper.
     */
    public static final long SCAN_TIMEOUT_MS = 20 * 1000;

    public interface ScanListener {
        void onTargetFound(@NonNull BleDevice2 bleDevice);

        void onDeviceFound(@NonNull BleDevice2 bleDevice);

        void onNotFound();

        void onTimeout();
    }

    /**
     * A main-looper handler that carries only the timeout; stop() clears everything queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BluetoothLeScanner leScanner;
    public ScanCallback scanCallback;
    public ScanListener listener;

    public void scan(final ScanListener listener, String macAddress) {
        this.listener = listener;
        // Uppercased because BluetoothAdapter.checkBluetoothAddress in nextAddress accepts only
        // upper-case hex; the address comparisons below ignore case anyway.
        final String deviceAddress = macAddress.toUpperCase(Locale.US);
        // Null when the address is not valid; then only the device itself can match.
        final String bootloaderAddress = nextAddress(deviceAddress);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter leaves leScanner null, which takes the immediate-timeout
        // path below.
        leScanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The listener is read before stop(), because stop() sets the field to null.
                ScanListener l = DeviceScanner.this.listener;
                stop();
                if (l != null) {
                    l.onTimeout();
                }
            }
        }, leScanner == null ? 0 : SCAN_TIMEOUT_MS);
        if (leScanner == null) {
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String address = result.getDevice().getAddress();
                String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                final BleDevice2 device = new BleDevice2(name, address, result.getRssi());
                // Null after stop() or the timeout, so results still arriving are dropped.
                final ScanListener l = DeviceScanner.this.listener;
                if (l == null) {
                    return;
                }
                // The device's own address is tested first; no address can equal both, because the
                // bootloader address differs by one.
                if (deviceAddress.equalsIgnoreCase(address)) {
                    stop();
                    l.onDeviceFound(device);
                } else if (bootloaderAddress != null && bootloaderAddress.equalsIgnoreCase(address)) {
                    stop();
                    l.onTargetFound(device);
                }
            }
        };
        leScanner.startScan(scanCallback);
    }

    /**
     * Can be called again, or before scan(); with no scanner or callback it only clears the
     * handler and the listener.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        if (leScanner != null && scanCallback != null) {
            try {
                // stopScan can throw IllegalStateException when the adapter is off; the exception
                // is logged and the callback is still dropped.
                leScanner.stopScan(scanCallback);
            } catch (IllegalStateException e) {
                LogUtil.logWarn("IDO_BLE_DFU", "[DeviceScanner] stop: " + e.getMessage());
            }
        }
        scanCallback = null;
    }

    /**
     * The address one above the given one, e.g. "AA:BB:CC:DD:EE:0F" gives "AA:BB:CC:DD:EE:10";
     * null when the address is not valid.
     */
    public static String nextAddress(String address) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        // The 12 hex digits fit in a long; for example "AA:BB:CC:DD:EE:FF" is 0xAABBCCDDEEFF, and
        // adding 1 gives 0xAABBCCDDEF00, carrying into the fifth byte.
        long value = Long.parseLong(address.replace(":", ""), 16) + 1;
        // Masking to 48 bits wraps FF:FF:FF:FF:FF:FF to 00:00:00:00:00:00; %012X keeps the leading
        // zeros and the upper case.
        String hex = String.format(Locale.US, "%012X", value & 0xFFFFFFFFFFFFL);
        StringBuilder sb = new StringBuilder();
        // Joins the 12 digits again as six colon-separated pairs.
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }
}
