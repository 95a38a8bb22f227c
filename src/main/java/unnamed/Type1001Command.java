/*
 * Command 1001 for the patch: reads one status byte from the reply and completes with it in a
 * one-entry map.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * checkFlashDataStatus: the reply's first payload byte is the flash data status, returned as
 * "status".
 */
public class Type1001Command extends PacketCommand {

    public Type1001Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1001;
    }

    @Override
    public void onResponse(byte[] data) {
        // A frame that isReply rejects ends the command through onDataParseError and never reaches
        // onComplete.
        if (!isReply(data)) {
            onDataParseError(data);
            return;
        }
        byte[] payload = payloadOf(data);
        Map<String, Object> result = new HashMap<>();
        // The mask makes the byte unsigned: 0xF0 comes back as 240, not -16.
        result.put("status", payload[0] & 0xFF);
        onComplete(result);
    }
}
