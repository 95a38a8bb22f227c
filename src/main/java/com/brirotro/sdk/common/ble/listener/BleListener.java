package com.brirotro.sdk.common.ble.listener;

/**
 * Common parent of the SDK's Bluetooth listeners.
 */
public interface BleListener {
}
