/*
 * Wraps a native QRS routine behind a long handle. The static block loads the native library
 * before any instance exists, the constructor obtains a handle, and detect passes ECG samples with
 * that handle to get a QRSResult.
 */
package com.brirotro.sdk.core.qrs;

import unnamed.NativeLibraryLoader;

public class QRSDetector {
    public static final String logTag = "QRSDetector";

    static {
        NativeLibraryLoader.load();
    }

    public long handle;

    public QRSDetector() {
        this.handle = -1;
        createHandle();
    }

    public native QRSResult hr_calculate(long handle, int[] ecg);

    public native long hr_create();

    public native long hr_clear(long handle);

    public native void hr_destroy(long handle);

    public QRSResult detect(int[] ecg) {
        return hr_calculate(handle, ecg);
    }

    public void createHandle() {
        handle = hr_create();
    }

    public void destroyHandle() {
        hr_destroy(handle);
    }

    public void resetHandle() {
        // hr_clear returns the handle to use afterwards, so it replaces the stored one.
        handle = hr_clear(handle);
    }
}
