package com.caltenex.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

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
}
