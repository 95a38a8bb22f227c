/*
 * Installs a ReceiveDataParser_VV330 as this DataHandler session's parser. The constructor builds
 * it with the same master, device and listener. Sync-time updates and teardown reach the base
 * class first and then the parser.
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.dataparser.vv330.ReceiveDataParser_VV330;
import com.brirotro.sdk.model.Device;

/**
 * The packet session of the VV330-family patches (every model but VV310), whose data packets the
 * VV330 parser decodes.
 */
public class LegacySession extends DataHandler {

    public ReceiveDataParser_VV330 dataParser;

    public LegacySession(DeviceMaster master, Device device, DataReceiveListener listener) {
        super(master, device, listener);
        dataParser = new ReceiveDataParser_VV330(master, device, listener);
        // The inherited parser field and dataParser now refer to the same object, so base-class
        // code using parser reaches this parser.
        parser = dataParser;
    }

    @Override
    public void setLastSyncTime(long lastSyncTime) {
        super.setLastSyncTime(lastSyncTime);
        // Integer division drops the last three digits, so 12345 reaches the parser as 12; the
        // base class keeps the undivided value.
        dataParser.syncTime(lastSyncTime / 1000);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Runs after the base teardown, so the parser is destroyed last.
        dataParser.destroy();
    }
}
