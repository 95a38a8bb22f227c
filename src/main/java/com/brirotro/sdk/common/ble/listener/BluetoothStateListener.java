/*
 * Each switch produces one call, and no state value is passed to it.
 */
package com.brirotro.sdk.common.ble.listener;

/**
 * The phone's Bluetooth adapter was switched on or off.
 */
public interface BluetoothStateListener extends BleListener {
    void onBlutoothOpen();

    void onBlutoothClose();
}
