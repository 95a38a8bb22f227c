/*
 * Command 1014 for the patch: turns the reply's payload into a string and completes with it. Any
 * frame that isReply rejects goes to onDataParseError instead.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * readUserInfoFromFlash: the reply's payload is the user info text, returned as "userInfo".
 */
public class Type1014Command extends PacketCommand {

    public Type1014Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1014;
    }

    @Override
    public void onResponse(byte[] data) {
        if (!isReply(data)) {
            onDataParseError(data);
            return;
        }
        byte[] payload = payloadOf(data);
        Map<String, Object> result = new HashMap<>();
        // new String decodes with the platform's default charset, and an empty payload yields an
        // empty string.
        result.put("userInfo", new String(payload));
        onComplete(result);
    }
}
