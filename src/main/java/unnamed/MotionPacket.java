/*
 * Serializable packet decoded from a byte payload. The layout is a type byte, a 4-byte seconds
 * field decoded by BaseProtocol, and a 1-byte unsigned counter. The motion records after these are
 * parsed by MotionParser and also stored under "acc" in attributes.
 */
package unnamed;

import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Motion;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MotionPacket implements Serializable {
    public long seconds;
    public int counter;
    public Motion[] motions;
    public byte type;
    public int length;

    public Map<String, Object> attributes = new HashMap<>();

    /**
     * Transient, so it is excluded from serialization.
     */
    public transient BaseProtocol decoder = new BaseProtocol();


    public void parse(int length, byte[] payload) {
        this.length = length;
        type = payload[0];
        seconds = (Long) decoder.decode("seconds", BaseProtocol.subBytes(new byte[]{}, payload, 1, 4));
        counter = ByteUtils.byte2UnsignedInt(BaseProtocol.subBytes(new byte[]{}, payload, 5, 1));
        byte[] rawData = payload;
        // Motion bytes start at offset 6 and span length minus those 6 header bytes, e.g. length
        // 30 gives 24 bytes.
        byte[] rawMotions = BaseProtocol.subBytes(new byte[]{}, rawData, 6, length - 1 - 4 - 1);
        this.motions = MotionParser.parse(rawMotions);
        attributes.put("acc", motions);
    }
}
