// Stand-in for com.inuker.bluetooth.library.search.SearchResult (inuker BluetoothKit, not served):
// one device seen by a scan.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * This stub is Serializable and leaves out the transient device, while BluetoothKit's SearchResult
 * is Parcelable instead.
 */
public class SearchResult implements Serializable {
    public transient BluetoothDevice device;
    public String name;
    public String address;
    public int rssi;
    public byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        if (device != null) {
            this.address = device.getAddress();
            try {
                this.name = device.getName();
            } catch (SecurityException e) {
                this.name = null;
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    @Override
    public String toString() {
        return "SearchResult{name=" + name + ", address=" + address + ", rssi=" + rssi + "}";
    }
}
