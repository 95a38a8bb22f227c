/*
 * Descriptor written on a characteristic to switch its notifications or indications on or off.
 */
package unnamed;

import java.util.UUID;

/**
 * GATT constants: the Client Characteristic Configuration descriptor (0x2902).
 */
public class BleConstants {
    public static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
