/*
 * Only the type is its own. PacketCommand derives the opcode from it through opcodeOf, sends a
 * frame with no payload and completes on the plain ack.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * Starts saving samples to the patch's flash; the patch acknowledges it.
 */
public class OpenFlashSave extends PacketCommand {

    public OpenFlashSave(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.openFlashSave;
    }
}
