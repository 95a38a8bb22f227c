/*
 * A plain mutable holder that is filled and read field by field; unset fields stay null, and code
 * stays 0.
 */
package unnamed;

import com.brirotro.sdk.model.Device;

/** The outcome of a connection request: device, event name, code and message. */
public class DeviceEvent {
    public Device device;
    public String event;
    public int code;
    public String message;
}
