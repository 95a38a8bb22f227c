/*
 * Command 1005 for the patch. It overrides only getType, so the request it sends and the handling
 * of its reply, whether the test passes or fails, come from PacketCommand.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * selfTest: runs the patch's self test; the patch acknowledges it when the test passes (a failure
 * comes back as status 13, "self test fail").
 */
public class Type1005Command extends PacketCommand {

    public Type1005Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1005;
    }
}
