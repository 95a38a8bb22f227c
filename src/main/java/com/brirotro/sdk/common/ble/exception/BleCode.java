package com.brirotro.sdk.common.ble.exception;

/**
 * Error codes of the BLE layer (runtime checks 31xx, requests 32xx).
 */
public class BleCode {
    public static final int SUCCESS = 0;
    public static final int BLUETOOTH_NOT_SUPPORT = 3100;
    public static final int CONNECT_GATT_NULL = 3101;
    public static final int BLUETOOTH_NOT_ENABLED = 3102;
    public static final int PERMISSION_DENIED = 3103;
    public static final int LOCATION_DISABLED = 3104;
    public static final int CONNECT_TIMEOUT = 3105;
    public static final int CONNECT_BUSY = 3106;
    public static final int REQUEST_EXCEPTION = 3200;
    public static final int SCAN_NOT_STARTED = 3002;
    public static final int REQUEST_TIMEOUT = 3202;
    public static final int DEVICE_DISCONNECTING = 3204;
    public static final int DEVICE_DISCONNECTED = 3206;
    public static final int WRITE_EXCEPTION = 3208;
    public static final int REQUEST_NOT_SUPPORTED = 3209;
}
