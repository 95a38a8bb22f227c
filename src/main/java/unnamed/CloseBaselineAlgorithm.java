/*
 * Sends one fixed command with no payload of its own: it supplies only its type, and PacketCommand
 * does the rest.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * Turns the patch's baseline algorithm off; the patch acknowledges it.
 */
public class CloseBaselineAlgorithm extends PacketCommand {

    public CloseBaselineAlgorithm(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.closeBaselineAlgorithm;
    }
}
