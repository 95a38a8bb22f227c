// Stand-in for the CRP bracelet SDK's CRPBleDevice (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * One CRP bracelet, by its Bluetooth address. connect() opens the GATT connection and returns the
 * connection that reports it.
 */
public class CRPBleDevice {

    private final Context context;
    private final BluetoothDevice device;
    private CRPBleConnection connection;

    public CRPBleDevice(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public synchronized CRPBleConnection connect() {
        if (connection == null) {
            connection = new CRPBleConnection();
            connection.open(context, device);
        }
        return connection;
    }

    /** Closes the GATT connection that connect() opened; its listeners hear no more. */
    public synchronized void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
