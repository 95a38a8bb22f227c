/*
 * A hook VitalClient checks first for every request; it always returns false and uses neither the
 * device, the request nor the callback.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

/**
 * Gets a request before VitalClient builds its command; returning true means it has answered the
 * request itself. The SDK names no request that is answered this way, so every request goes on
 * to the patch.
 */
public class CommandInterceptor {

    public static boolean intercept(Device device, CommandRequest request, Callback callback) {
        return false;
    }
}
