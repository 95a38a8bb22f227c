// Stand-in for inuker BluetoothKit's UUIDUtils, renamed unnamed.Uuids: 16-bit Bluetooth SIG short
// UUIDs to full 128-bit UUIDs.
package unnamed;

import java.util.UUID;

public class Uuids {
    public static final String BASE = "0000%04x-0000-1000-8000-00805f9b34fb";

    public static UUID fromShort(int value) {
        return UUID.fromString(String.format(BASE, value & 0xFFFF));
    }
}
