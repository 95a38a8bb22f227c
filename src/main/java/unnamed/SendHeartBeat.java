/*
 * Sends the keep-alive. Only the type is set here; the request bytes, parameter check and reply
 * handling come from PacketCommand.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

/**
 * Keeps the link alive; the patch acknowledges it.
 */
public class SendHeartBeat extends PacketCommand {

    public SendHeartBeat(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return CommandAllType.sendHeartBeat;
    }
}
