/*
 * Platform ScanCallback for one LeScannerImpl.ScanSession. Each result, batch or failure is
 * wrapped in a task and posted to the session's handler, and the task reaches the session through
 * this object. lastBatchTime holds the state BatchResultsTask uses to throttle batches.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;

import java.util.List;

public class SessionCallback extends ScanCallback {

    public long lastBatchTime;

    public final LeScannerImpl.ScanSession session;

    public SessionCallback(LeScannerImpl.ScanSession session) {
        this.session = session;
    }

    @Override
    public void onScanResult(int callbackType, android.bluetooth.le.ScanResult nativeResult) {
        session.handler.post(new ScanResultTask(this, nativeResult, callbackType));
    }

    @Override
    public void onBatchScanResults(List<android.bluetooth.le.ScanResult> nativeResults) {
        session.handler.post(new BatchResultsTask(this, nativeResults));
    }

    @Override
    public void onScanFailed(int errorCode) {
        session.handler.post(new ScanFailedTask(this, errorCode));
    }

}
