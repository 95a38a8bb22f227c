/*
 * Command 1011 for the patch. Only getType is overridden, so sending the request and handling the
 * reply work exactly as PacketCommand does them.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * shutdown: the patch acknowledges it, then powers off.
 */
public class Type1011Command extends PacketCommand {

    public Type1011Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1011;
    }
}
