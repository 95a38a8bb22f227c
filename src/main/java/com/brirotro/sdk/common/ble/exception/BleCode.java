package com.brirotro.sdk.common.ble.exception;

/**
 * Error codes of the BLE layer (runtime checks 31xx, requests 32xx).
 */
public interface BleCode {
    int SUCCESS = 0;
    int BLUETOOTH_NOT_SUPPORT = 3100;
    int CONNECT_GATT_NULL = 3101;
    int BLUETOOTH_NOT_ENABLED = 3102;
    int PERMISSION_DENIED = 3103;
    int LOCATION_DISABLED = 3104;
    int CONNECT_TIMEOUT = 3105;
    int CONNECT_BUSY = 3106;
    int REQUEST_EXCEPTION = 3200;
    int SCAN_NOT_STARTED = 3002;
    int REQUEST_TIMEOUT = 3202;
    int DEVICE_DISCONNECTING = 3204;
    int DEVICE_DISCONNECTED = 3206;
    int WRITE_EXCEPTION = 3208;
    int REQUEST_NOT_SUPPORTED = 3209;
}
