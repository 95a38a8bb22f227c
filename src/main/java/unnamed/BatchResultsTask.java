/*
 * Runs on the scan session's handler for each batch that SessionCallback receives. It drops a
 * batch that comes too soon after the last accepted one, converts the platform results through
 * LeScannerImpl and hands the list to the session.
 */
package unnamed;

import android.os.SystemClock;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import java.util.ArrayList;
import java.util.List;

public class BatchResultsTask implements Runnable {

    public final SessionCallback callback;
    public final List results;

    public BatchResultsTask(SessionCallback callback,
            List results) {
        this.callback = callback;
        this.results = results;
    }

    @Override
    public void run() {
        // A batch passes only when now >= lastBatchTime + reportDelay - 5, so it may come up to 5
        // ms early. With a delay of 1000 and a last time of 10000, now 10995 passes (10000 > 10000
        // is false) and now 10900 is dropped.
        long now = SystemClock.elapsedRealtime();
        // ignore a batch that arrives sooner than the report delay after the previous one
        if (callback.lastBatchTime > now - callback.session.settings.getReportDelayMillis() + 5) {
            return;
        }
        // Only accepted batches move the timestamp, so a dropped batch does not push back the
        // window for the next one.
        callback.lastBatchTime = now;
        LeScannerImpl scanner = (LeScannerImpl) BleScanner.getInstance();
        ArrayList<ScanResult> results = scanner.convertScanResults(this.results);
        callback.session.handleBatchResults(results);
    }

}
