// Stand-in for com.clj.fastble.data.BleDevice (FastBle, not served): one device a scan saw.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;
    private final long timestampNanos;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestampNanos) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        // A missing Bluetooth permission gives null in this stub, whereas FastBle's getName lets
        // the SecurityException propagate.
        try {
            return device == null ? null : device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    public String getKey() {
        return getName() + getMac();
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    public long getTimestampNanos() {
        return timestampNanos;
    }
}
