/*
 * Checks an upgrade's result by scanning for the device's address and mapping the scan's outcome
 * to one of three ResultListener calls. cancel stops the scan and gives the listener no result.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Checks an upgrade's result: after the DFU the device restarts with its new firmware and
 * advertises again at its address. Seen again: onCheckSuccess; not seen within the scan time:
 * onCheckFailed; an address that is no Bluetooth address: onCheckError.
 */
public class ResultChecker {

    public interface ResultListener {
        void onCheckSuccess();

        void onCheckFailed();

        void onCheckError();
    }

    public DeviceScanner scanner;

    public void check(final ResultListener listener, String deviceAddress) {
        // A null address is tested as an empty string. When DeviceScanner.nextAddress returns
        // null, onCheckError is called and no scan starts.
        if (DeviceScanner.nextAddress(deviceAddress == null ? "" : deviceAddress.toUpperCase()) == null) {
            listener.onCheckError();
            return;
        }
        // Each check makes a new scanner and stores it in the field that cancel stops.
        scanner = new DeviceScanner();
        scanner.scan(new DeviceScanner.ScanListener() {
            @Override
            public void onTargetFound(@NonNull BleDevice2 bleDevice) {
                // Still in the bootloader: the new firmware did not start.
                listener.onCheckFailed();
            }

            @Override
            public void onDeviceFound(@NonNull BleDevice2 bleDevice) {
                // Finding the device outside the bootloader counts as a successful upgrade.
                listener.onCheckSuccess();
            }

            @Override
            public void onNotFound() {
                // Not finding the device and running out of time both count as a failure.
                listener.onCheckFailed();
            }

            @Override
            public void onTimeout() {
                listener.onCheckFailed();
            }
        }, deviceAddress);
    }

    /**
     * Afterwards the field is null, so a second cancel does nothing.
     */
    public void cancel() {
        if (scanner != null) {
            scanner.stop();
            scanner = null;
        }
    }
}
