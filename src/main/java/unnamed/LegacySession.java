package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

/**
 * The packet session of the VV330-family patches (every model but VV310).
 */
public class LegacySession extends DataHandler {

    public LegacySession(DeviceMaster master, Device device, DataReceiveListener listener) {
        super(master, device, listener);
    }
}
