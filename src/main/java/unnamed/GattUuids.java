/*
 * Constants only; the private constructor prevents instances. The patch's command and notification
 * traffic share one service, while the version and info reads go to the standard Device
 * Information service.
 */
package unnamed;

import java.util.UUID;

/**
 * The GATT services and characteristics the ECG patch is reached through, in one place.
 * <p>
 * The patch's own command/data service is named nowhere in the SDK, so one set is used for it
 * throughout: the serial service the app already talks to its measuring devices over
 * (ui/recovery/MeasureActivity: service ...cb7, notify ...cb8, write ...cba). Commands are written
 * to the write characteristic; replies and data packets arrive on the notify characteristic. The
 * version and info strings are read from the standard Bluetooth SIG Device Information service
 * (0x180A): model number string 0x2A24 (the patch's info string), firmware revision 0x2A26 and
 * hardware revision 0x2A27.
 */
public final class GattUuids {

    public static final UUID SERVICE_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    /** Notifications: command replies and data packets. */
    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");

    /**
     * An alias, not a second service: changing SERVICE_UUID moves the command service with it.
     */
    public static final UUID COMMAND_SERVICE = SERVICE_UUID;
    public static final UUID COMMAND_WRITE_CHARACTERISTIC = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");

    /**
     * The 16-bit SIG UUIDs appear in their long form on the Bluetooth base UUID, which is what
     * UUID lookups on a GATT service need.
     */
    public static final UUID INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_INFO_CHARACTERISTIC = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final UUID FW_VERSION_CHARACTERISTIC = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID HW_VERSION_CHARACTERISTIC = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb");

    private GattUuids() {
    }
}
