/*
 * Declares only the list's operations; getDevices gives the devices currently kept for later
 * reconnection.
 */
package unnamed;

import com.brirotro.sdk.model.Device;

import java.util.List;

/**
 * Keeps the devices that should be connected again later: a device connected with auto connect
 * is added once ready, and one the user disconnects is removed.
 */
public interface ConnectMonitorApi {
    void addDevice(Device device);

    void removeDevice(Device device);

    List<Device> getDevices();
}
