/*
 * Asks the patch for its overflow flash as a PacketCommand: getType selects the request.
 * onResponse checks the frame with isReply, takes the payload with payloadOf and completes with a
 * one-entry map.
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
 * Reads the data held in the patch's overflow flash; the reply's payload comes back under "data".
 */
public class ReadOverFlash extends PacketCommand {

    public ReadOverFlash(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.readOverFlash;
    }

    @Override
    public void onResponse(byte[] data) {
        // A frame that isReply rejects goes to onDataParseError and never reaches onComplete.
        if (!isReply(data)) {
            onDataParseError(data);
            return;
        }
        byte[] payload = payloadOf(data);
        Map<String, Object> result = new HashMap<>();
        // The payload goes in as raw bytes, not as hex text as in ReadSignature.
        result.put("data", payload);
        onComplete(result);
    }
}
