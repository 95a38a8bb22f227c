// Stands in for the watch SDK's PwdDataParser (bundled with the app as unnamed.*): reads the
// password-confirm (and password-modify) answer frame.
// Payload: [0] status (0 check fail, 1 check ok, 2 check ok + time set, 3 modify ok, 4 modify fail),
// [1..2] device number, [3..6] firmware version a.b.c.d, [7..9] test version a.b.c,
// [10] protocol version, [11..] one byte per device function (CapabilityChecker's indices).
package unnamed;

import java.util.Arrays;
import java.util.Locale;

public class PwdDataParser {
    public static final PwdStatus[] STATUS = {PwdStatus.CHECK_FAIL, PwdStatus.CHECK_SUCCESS, PwdStatus.CHECK_AND_TIME_SUCCESS,
            PwdStatus.SETTING_SUCCESS, PwdStatus.SETTING_FAIL};

    /** null when the bytes are no frame or too short. */
    public PwdData parse(byte[] frame) {
        byte[] p = PacketUtils.payload(frame);
        if (p.length < 11) return null;
        int status = PacketUtils.u8(p, 0);
        PwdData data = new PwdData();
        data.status = status < STATUS.length ? STATUS[status] : PwdStatus.UNKNOWN;
        data.deviceNumber = PacketUtils.u16(p, 1);
        data.deviceVersion = String.format(Locale.US, "%02d.%02d.%02d.%02d", p[3] & 0xFF, p[4] & 0xFF, p[5] & 0xFF, p[6] & 0xFF);
        data.deviceTestVersion = String.format(Locale.US, "%02d.%02d.%02d", p[7] & 0xFF, p[8] & 0xFF, p[9] & 0xFF);
        data.protocolVersion = PacketUtils.u8(p, 10);
        data.functions = Arrays.copyOfRange(p, 11, p.length);
        return data;
    }
}
