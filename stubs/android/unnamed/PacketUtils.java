// Stands in for the watch SDK's PacketUtils (bundled with the app as unnamed.*): the one frame layout
// of the watch protocol, and small byte helpers.
//
// Frame (both ways, one GATT write / notification):
//   [0] 0xAB header
//   [1] command byte (OperationResolver maps it to the operation name)
//   [2] payload length n
//   [3 .. 3+n) payload
//   [3+n] checksum = (command + length + payload bytes) & 0xFF
package unnamed;

import com.inuker.bluetooth.library.model.BleGattProfile;

import java.util.List;
import java.util.UUID;

public class PacketUtils {
    public static final int HEADER = 0xAB;

    public static byte[] build(int command, byte... payload) {
        byte[] frame = new byte[payload.length + 4];
        frame[0] = (byte) HEADER;
        frame[1] = (byte) command;
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 3, payload.length);
        frame[frame.length - 1] = checksum(frame, 1, payload.length + 2);
        return frame;
    }

    public static byte checksum(byte[] data, int from, int count) {
        int sum = 0;
        for (int i = from; i < from + count; i++) sum += data[i] & 0xFF;
        return (byte) sum;
    }

    /** True when the bytes are one whole frame with a matching checksum. */
    public static boolean isFrame(byte[] frame) {
        if (frame == null || frame.length < 4 || (frame[0] & 0xFF) != HEADER) return false;
        int n = frame[2] & 0xFF;
        return frame.length == n + 4 && frame[n + 3] == checksum(frame, 1, n + 2);
    }

    public static int command(byte[] frame) {
        return frame[1] & 0xFF;
    }

    public static byte[] payload(byte[] frame) {
        if (!isFrame(frame)) return new byte[0];
        byte[] p = new byte[frame[2] & 0xFF];
        System.arraycopy(frame, 3, p, 0, p.length);
        return p;
    }

    public static int u8(byte[] p, int i) {
        return i < p.length ? p[i] & 0xFF : 0;
    }

    /** Big-endian 16-bit value at i. */
    public static int u16(byte[] p, int i) {
        return (u8(p, i) << 8) | u8(p, i + 1);
    }

    public static int[] toIntArray(byte[] data) {
        int[] values = new int[data == null ? 0 : data.length];
        for (int i = 0; i < values.length; i++) values[i] = data[i] & 0xFF;
        return values;
    }

    public static String toHexString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) sb.append('-');
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** A watch advertises the SDK's service UUID (16-bit 0xFEE7) in a complete/incomplete UUID list. */
    public static boolean isWatchScanRecord(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length) {
            int len = scanRecord[i] & 0xFF;
            if (len == 0) break;
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0x02 || type == 0x03) {
                for (int j = i + 2; j + 1 <= i + len && j + 1 < scanRecord.length; j += 2) {
                    int uuid = (scanRecord[j] & 0xFF) | ((scanRecord[j + 1] & 0xFF) << 8);
                    if (uuid == BleUuids.ADVERTISED_SERVICE) return true;
                }
            }
            i += len + 1;
        }
        return false;
    }

    /** A watch in firmware-upgrade (OAD) mode offers the OAD service instead of the data service. */
    public static boolean isOadProfile(BleGattProfile profile) {
        if (profile == null) return false;
        return profile.services.containsKey(BleUuids.OAD_SERVICE_UUID) && !profile.services.containsKey(BleUuids.SERVICE_UUID);
    }
}
