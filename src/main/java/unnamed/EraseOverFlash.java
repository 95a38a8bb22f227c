/*
 * A PacketCommand subclass that only names its command type. Parameter checks, packet building and
 * reply handling are inherited from PacketCommand, because none are overridden here.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * Erases the data held in the patch's overflow flash; the patch acknowledges it.
 */
public class EraseOverFlash extends PacketCommand {

    public EraseOverFlash(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.eraseOverFlash;
    }
}
