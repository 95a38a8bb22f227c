/*
 * Command 1004 for the patch, built on PacketCommand. It sets only its type number, so building
 * the request and handling the reply are left to the base class.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * eraseFlash: erases the samples kept in the patch's flash; the patch acknowledges it.
 */
public class Type1004Command extends PacketCommand {

    public Type1004Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1004;
    }
}
