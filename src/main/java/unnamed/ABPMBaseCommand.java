/*
 * Adds nothing to PacketCommand except a shared supertype for the ABPM commands. The constructor
 * passes device, request and callback straight through.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * Base of the ABPM (ambulatory blood pressure) patch commands. They build their own frames
 * (ABPM_DataType_Control writes {@code FF FE 34 04 v sumH sumL}) and are answered with the plain
 * ack, as every PacketCommand.
 */
public abstract class ABPMBaseCommand extends PacketCommand {

    public ABPMBaseCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }
}
