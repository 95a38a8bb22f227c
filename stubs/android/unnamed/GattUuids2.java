/*
 * Stand-in for the ZH bracelet SDK's GATT names (com.zjw.zhbraceletsdk), renamed into unnamed in
 * this code: the one service BraceletService and BleProtocol talk over, its write characteristic
 * and its notify characteristic. The vendor's own values are not known here; these only keep the
 * three roles apart.
 */
package unnamed;

import java.util.UUID;

public class GattUuids2 {
    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_SERVICE = SERVICE_UUID;
    public static final UUID SEND_SERVICE = SERVICE_UUID;
    public static final UUID WRITE_CHARACTERISTIC = WRITE_CHARACTERISTIC_UUID;
    public static final UUID SEND_CHARACTERISTIC = WRITE_CHARACTERISTIC_UUID;
    public static final UUID NOTIFY_CHARACTERISTIC = NOTIFY_CHARACTERISTIC_UUID;
}
