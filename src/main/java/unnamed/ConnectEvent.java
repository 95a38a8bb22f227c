/*
 * A plain carrier with public fields; code and message keep their defaults, 0 and null, unless
 * they are set for an error.
 */
package unnamed;

import com.brirotro.sdk.model.Device;

/**
 * One connection step of a Vital device, posted on the EventBus. type is the step in the
 * listener's words ("ON_CONNECTED", "ON_DEVICE_READY", "ON_ERROR" ...); code and message are set
 * for errors.
 */
public class ConnectEvent {
    public Device device;
    public String type;
    public int code;
    public String message;
}
