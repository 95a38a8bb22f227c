/*
 * A command that checks its interval parameter is an Integer and then serializes it through
 * PacketCommand's buildPacket, together with this command's opcode.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * Writes the blood-pressure sampling interval params["interval"] (two bytes, high first); the patch
 * acknowledges it.
 */
public class WriteBPSamplingInterval extends PacketCommand {

    public static final String intervalKey = "interval";

    public WriteBPSamplingInterval(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.writeBPSamplingInterval;
    }

    @Override
    public boolean isParameterOK() {
        return isTypeParameterOK(Integer.class, params.get(intervalKey), intervalKey);
    }

    @Override
    public byte[] getRequestData() {
        // The cast depends on isParameterOK having passed. For example, 300 gives a high byte of
        // 0x01 and a low byte of 0x2C. Values above 65535 lose their upper bits, and -1 gives 0xFF
        // 0xFF.
        int value = (Integer) params.get(intervalKey);
        return buildPacket(opcode(), (value >> 8) & 0xFF, value & 0xFF);
    }
}
