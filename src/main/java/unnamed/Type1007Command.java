/*
 * Command 1007 for the patch, a PacketCommand that overrides only getType. Parameter checks, the
 * request frame and reply handling are all inherited unchanged.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * startOTA: puts the patch into firmware-update mode; the patch acknowledges it.
 */
public class Type1007Command extends PacketCommand {

    public Type1007Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1007;
    }
}
