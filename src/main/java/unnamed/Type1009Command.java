/*
 * Command 1009 for the patch. Apart from its type number, everything, request and reply alike,
 * comes from PacketCommand.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * startSampling: the patch acknowledges it.
 */
public class Type1009Command extends PacketCommand {

    public Type1009Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1009;
    }
}
