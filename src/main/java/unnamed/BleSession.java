/*
 * Adds nothing to DataHandler: the constructor only hands master, device and listener to it.
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

/**
 * The packet session of VV310 patches.
 */
public class BleSession extends DataHandler {

    public BleSession(DeviceMaster master, Device device, DataReceiveListener listener) {
        super(master, device, listener);
    }
}
