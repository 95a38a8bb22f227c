// Stand-in for com.clj.fastble.callback.BleWriteCallback (FastBle, not served): a write, packet by
// packet (current of total, 1-based), on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
