/*
 * Command 1019 for the patch: reads the clock from the reply's payload and completes with it in a
 * one-entry map.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

import com.brirotro.sdk.common.utils.ByteUtils;

/**
 * readPatchClock: the reply's payload is the patch clock in seconds (unsigned, high byte first),
 * returned in milliseconds as "time".
 */
public class Type1019Command extends PacketCommand {

    public Type1019Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1019;
    }

    @Override
    public void onResponse(byte[] data) {
        if (!isReply(data)) {
            onDataParseError(data);
            return;
        }
        byte[] payload = payloadOf(data);
        Map<String, Object> result = new HashMap<>();
        // Multiplying by 1000L keeps the product a long, so a large seconds value can't overflow
        // int. For example, 300 s comes back as 300000 ms, the same scale Type1006Command takes.
        result.put("time", ByteUtils.byte2UnsignedInt(payload) * 1000L);
        onComplete(result);
    }
}
