// Stand-in for com.clj.fastble.callback.BleScanCallback (FastBle, not served): scan progress, on the
// main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Each matching device, once per scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** Every matching device the scan saw, when it ends. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
