// Stand-in for inuker BluetoothKit's UUIDUtils: 16-bit Bluetooth SIG short UUIDs to full 128-bit UUIDs.
package com.inuker.bluetooth.library.utils;

import java.util.UUID;

public class UUIDUtils {
    public static final String BASE = "0000%04x-0000-1000-8000-00805f9b34fb";

    public static UUID makeUUID(int value) {
        return UUID.fromString(String.format(BASE, value & 0xFFFF));
    }
}
