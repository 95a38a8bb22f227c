/*
 * Reads the patch's serial number with a type-1015 packet command that checks the reply frame and
 * returns its payload as text.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * readSnFromPatch: the reply's payload is the serial number text, returned as "sn".
 */
public class Command1015 extends PacketCommand {

    public Command1015(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1015;
    }

    @Override
    public void onResponse(byte[] data) {
        // A frame that is not a reply goes to onDataParseError and never completes.
        if (!isReply(data)) {
            onDataParseError(data);
            return;
        }
        byte[] payload = payloadOf(data);
        Map<String, Object> result = new HashMap<>();
        // trim drops leading and trailing chars up to U+0020, so NUL or space padding around the
        // serial is removed.
        result.put("sn", new String(payload).trim());
        onComplete(result);
    }
}
