// Stand-in for the CRP bracelet SDK's CRPBleConnectionStateListener (com.caltenex.ble, not served by Maven).
package com.caltenex.ble.conn.listener;

/**
 * Told of each change of the bracelet connection; the states are BluetoothProfile's
 * (0 disconnected, 1 connecting, 2 connected, 3 disconnecting).
 */
public interface CRPBleConnectionStateListener {
    void onConnectionStateChange(int state);
}
