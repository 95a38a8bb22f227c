/*
 * Factory for the status command: select returns a new Type1017Command built from the given
 * device, request and callback on every call, so no command is shared between requests.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

/**
 * Picks the command for the patch status request (1017). Only one variant is known to the SDK, so
 * every device gets it.
 */
public class Type1017CommandSelector {

    public static RealCommand select(Device device, CommandRequest request, Callback callback) {
        return new Type1017Command(device, request, callback);
    }
}
