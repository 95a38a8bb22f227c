// Stand-in for the CRP bracelet SDK's CRPBleClient (com.caltenex.ble, not served by Maven).
package com.caltenex.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.caltenex.ble.conn.CRPBleDevice;

/**
 * Entry point of the CRP bracelet SDK: one client per application, holding the application
 * context and the phone's Bluetooth adapter.
 */
public class CRPBleClient {

    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;

    private CRPBleClient(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    public static CRPBleClient create(Context context) {
        return new CRPBleClient(context);
    }

    /** The bracelet at this address, or null without Bluetooth or with a malformed address. */
    public CRPBleDevice getBleDevice(String address) {
        if (bluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return null;
        }
        return new CRPBleDevice(context, bluetoothAdapter.getRemoteDevice(address));
    }
}
