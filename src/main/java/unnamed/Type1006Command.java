/*
 * Command 1006 for the patch: checks that a time was given, sends it as whole seconds and
 * completes once the patch acknowledges.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * setPatchClock: writes params["time"] (milliseconds, a Long) as seconds in four bytes, high
 * first. The patch acknowledges it; the result holds the time it was set to, under "time".
 */
public class Type1006Command extends PacketCommand {

    public static final String timeKey = "time";

    public Type1006Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1006;
    }

    @Override
    public boolean isParameterOK() {
        // The Long class passed here matches the cast in getRequestData, which throws
        // ClassCastException for any other type.
        return isTypeParameterOK(Long.class, params.get(timeKey), timeKey);
    }

    @Override
    public byte[] getRequestData() {
        // Integer division drops the sub-second part: 300999 ms becomes 300 s, which is sent as
        // the bytes 0, 0, 1, 44.
        long seconds = (Long) params.get(timeKey) / 1000L;
        return buildPacket(opcode(), (int) (seconds >> 24) & 0xFF, (int) (seconds >> 16) & 0xFF,
                (int) (seconds >> 8) & 0xFF, (int) seconds & 0xFF);
    }

    @Override
    public void onResponse(byte[] data) {
        if (isAck(data)) {
            Map<String, Object> result = new HashMap<>();
            // The requested milliseconds are echoed unchanged, so 300999 is reported even though
            // the patch received 300 s.
            result.put(timeKey, params.get(timeKey));
            onComplete(result);
        } else {
            onDataParseError(data);
        }
    }
}
