/*
 * Returns a fresh clock command on each call, so two requests never share one command object.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

/**
 * Picks the command for the clock requests (1006 set, 1019 read). Only one variant of each is
 * known to the SDK, so every device gets it.
 */
public class CommandSelector {

    /**
     * device is not consulted, so the choice is fixed.
     */
    public static RealCommand selectFor1006(Device device, CommandRequest request, Callback callback) {
        return new Type1006Command(device, request, callback);
    }

    public static RealCommand selectFor1019(Device device, CommandRequest request, Callback callback) {
        return new Type1019Command(device, request, callback);
    }
}
