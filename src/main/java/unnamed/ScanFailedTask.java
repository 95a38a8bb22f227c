/*
 * Runs on the session's handler when the platform reports a scan failure. It passes the error to
 * the session unless hardware callback types are enabled and the callback type is not 1. In that
 * case it turns hardware callback types off and restarts the same scan with the same filters,
 * listener and handler.
 */
package unnamed;

import android.Manifest;

import androidx.annotation.RequiresPermission;

public class ScanFailedTask implements Runnable {

    public final SessionCallback callback;
    public final int errorCode;

    public ScanFailedTask(SessionCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @RequiresPermission(allOf = {Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH})
    @Override
    public void run() {
        if (!callback.session.settings.getUseHardwareCallbackTypesIfSupported()
                || callback.session.settings.getCallbackType() == 1) {
            // no hardware callback types to fall back from, report the failure
            callback.session.handleScanFailed(errorCode);
            return;
        }

        // turn hardware callback types off and restart the scan
        callback.session.settings.disableUseHardwareCallbackTypes();
        BleScanner scanner = BleScanner.getInstance();
        try {
            // The listener must be unregistered first, because LeScannerImpl.startScan throws for
            // a listener that still has a session.
            scanner.unregister(callback.session.listener);
        } catch (Exception ignored) {
        }
        try {
            // Exceptions from both steps are swallowed, so a failed restart is never reported to
            // the listener.
            scanner.startScan(callback.session.filters, callback.session.settings,
                    callback.session.listener, callback.session.handler);
        } catch (Exception ignored) {
        }
    }

}
