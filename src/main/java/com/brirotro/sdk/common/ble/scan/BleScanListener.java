/*
 * Implementers receive each raw ScanResult from the Nordic scanner library as it arrives, plus
 * start, stop and error signals.
 */
package com.brirotro.sdk.common.ble.scan;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Low-level scan callbacks of ScanManager.
 */
public interface BleScanListener {
    void onStart();

    void onStop();

    void onResult(ScanResult result);

    void onError(int code, String msg);
}
