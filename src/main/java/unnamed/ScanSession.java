/*
 * Adapts scan results for one app scan: as a BleScanListener it forwards start, stop and errors,
 * and it turns each new address into a Device with a name and RSSI.
 */
package unnamed;

import com.brirotro.sdk.ble.BluetoothScanListener;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;
import com.brirotro.sdk.model.Device;

import java.util.HashSet;
import java.util.Set;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * One app scan: turns scan results into Devices (each address once) for the app's
 * BluetoothScanListener.
 */
public class ScanSession implements BleScanListener {
    public final ScanOptions options;
    public final BluetoothScanListener listener;
    /**
     * The addresses already reported in the current scan.
     */
    public final Set<String> reported = new HashSet<>();

    public ScanSession(ScanOptions options, BluetoothScanListener listener) {
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // Cleared on every start, so a new scan reports each device again.
        reported.clear();
        listener.onStart();
    }

    @Override
    public void onStop() {
        listener.onStop();
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void onResult(ScanResult result) {
        String mac = result.getDevice().getAddress();
        // The advertised name is preferred; otherwise the device's cached name is used, and null
        // becomes an empty string.
        String name = result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                ? result.getScanRecord().getDeviceName() : result.getDevice().getName();
        // Set.add returns false for an address already seen, so later results for it, including
        // new RSSI values, are dropped.
        if (!reported.add(mac)) {
            return;
        }
        // The Device carries the name and RSSI of the first result for that address.
        listener.onDeviceFound(new Device(mac, name == null ? "" : name, result.getRssi()));
    }

    @Override
    public void onError(int code, String msg) {
        listener.onError(code, msg);
    }
}
