// Stands in for the watch SDK's BleUuids (bundled with the app as unnamed.*): the GATT service and
// characteristics the watch protocol runs on.
package unnamed;

import java.util.UUID;

public class BleUuids {
    public static final int ADVERTISED_SERVICE = 0xFEE7;
    public static final UUID SERVICE_UUID = UUID.fromString("f0080001-0451-4000-b000-000000000000");
    public static final UUID WRITE_UUID = UUID.fromString("f0080003-0451-4000-b000-000000000000");
    public static final UUID NOTIFY_UUID = UUID.fromString("f0080002-0451-4000-b000-000000000000");
    /** Second notify characteristic: ECG light and SpO2 waveform packets. */
    public static final UUID CHANNEL_UUID = UUID.fromString("f0080004-0451-4000-b000-000000000000");
    public static final UUID OAD_SERVICE_UUID = UUID.fromString("f000ffc0-0451-4000-b000-000000000000");
}
