/*
 * Command 1013 for the patch, a bare PacketCommand subclass: it supplies the type number and
 * inherits request and reply handling.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * eraseUserInfoFromFlash: the patch acknowledges it.
 */
public class Type1013Command extends PacketCommand {

    public Type1013Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1013;
    }
}
