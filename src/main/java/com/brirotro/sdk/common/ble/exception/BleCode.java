/*
 * Interface fields are implicitly public static final, so this holds only constants.
 */
package com.brirotro.sdk.common.ble.exception;

/**
 * Error codes of the BLE layer; VitalCode adds the SDK's own codes to the same int space.
 */
public interface BleCode {
    int BLUETOOTH_NOT_ENABLED = 3102;
}
