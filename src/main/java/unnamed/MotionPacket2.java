/*
 * Decodes one motion packet laid out as a header byte, a four-byte seconds field, a one-byte flag,
 * then motion samples filling the rest; the public fields hold data only after parse runs.
 */
package unnamed;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Motion;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MotionPacket2 implements Serializable {
    public int flag;
    public byte header;
    public int length;
    public Motion[] motions;
    public long seconds;

    public Map<String, Object> extras = new HashMap<>();
    public transient BaseProtocol decoder = new BaseProtocol();

    public void parse(int len, byte[] data) {
        length = len;

        header = data[0];

        seconds = (long) decoder.decodeField("seconds", BaseProtocol.copyRange(new byte[0], data, 1, 4));

        flag = ByteUtils.byte2UnsignedInt(BaseProtocol.copyRange(new byte[0], data, 5, 1));

        // Payload length drops header (1), seconds (4) and flag (1); e.g. len 30 leaves 24 motion
        // bytes starting at offset 6.
        int motionLen = len - 1 - 4 - 1;
        byte[] motionData = BaseProtocol.copyRange(new byte[0], data, 6, motionLen);

        motions = MotionParser.parse(motionData);
        extras.put("acc", motions);
    }
}
