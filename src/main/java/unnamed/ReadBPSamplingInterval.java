/*
 * A command packet for reading the interval. A frame that is not a reply goes to onDataParseError.
 * Otherwise the payload is decoded and delivered through onComplete as a map with one entry.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.common.utils.ByteUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the blood-pressure sampling interval; the reply's payload (unsigned, high byte first)
 * comes back under "interval".
 */
public class ReadBPSamplingInterval extends PacketCommand {

    public ReadBPSamplingInterval(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        // This type identifies the command to the SDK's command handling.
        return CommandAllType.readBPSamplingInterval;
    }

    @Override
    public void onResponse(byte[] data) {
        if (!isReply(data)) {
            onDataParseError(data);
            return;
        }
        byte[] payload = payloadOf(data);
        Map<String, Object> result = new HashMap<>();
        // The whole payload is decoded as one unsigned number, so its length sets the range. For
        // example, the payload 0x01 0x2C gives 300.
        result.put("interval", ByteUtils.byte2UnsignedInt(payload));
        onComplete(result);
    }
}
