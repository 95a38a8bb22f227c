/*
 * Inherits everything from PacketCommand except getType. Whatever CommandAllType.openRTSSend holds
 * picks the opcode through opcodeOf.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * Starts sending real-time stream (RTS) data; the patch acknowledges it.
 */
public class OpenRTSSend extends PacketCommand {

    public OpenRTSSend(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.openRTSSend;
    }
}
