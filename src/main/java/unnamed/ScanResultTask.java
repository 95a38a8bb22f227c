/*
 * Runs on the session's handler for each single result from SessionCallback. It converts the
 * platform ScanResult through LeScannerImpl and hands it to the session with its callback type.
 */
package unnamed;

import android.bluetooth.le.ScanResult;

public class ScanResultTask implements Runnable {

    public final SessionCallback callback;
    public final ScanResult result;
    public final int callbackType;

    public ScanResultTask(SessionCallback callback, ScanResult result, int callbackType) {
        this.callback = callback;
        this.result = result;
        this.callbackType = callbackType;
    }

    @Override
    public void run() {
        LeScannerImpl scanner = (LeScannerImpl) BleScanner.getInstance();
        com.brirotro.android.support.v18.scanner.ScanResult converted = scanner.convertScanResult(result);
        callback.session.handleScanResult(callbackType, converted);
    }

}
