/*
 * Turns the patch's battery and meta packets into device state. Battery packets update the
 * DeviceMaster and go to the listener, and meta packets report changes of the lead state. Once
 * stop() or destroy() has run nothing is forwarded, and nothing here clears stopped again.
 */
package unnamed;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * The patch's battery and status packets. Battery payload: charge status, battery level, voltage
 * (two bytes, high first), as in the checkPatchStatus reply (Type1017Command). Status (meta)
 * payload: one byte of flags as in that reply, bit 1 lead on; a change of lead is reported.
 */
public class BatteryParser {

    public DeviceMaster manager;
    public Device device;
    public DataReceiveListener listener;
    /**
     * Last reported lead state. It is null until the first meta packet, so that first packet is
     * always reported.
     */
    public Boolean leadOn;
    public boolean stopped;

    public BatteryParser(DeviceMaster manager, Device device, DataReceiveListener listener) {
        this.manager = manager;
        this.device = device;
        this.listener = listener;
    }

    public BatteryInfo parseBattery(byte cmd1, byte cmd2, byte[] payload) {
        // The payload needs at least four bytes, or this throws ArrayIndexOutOfBoundsException;
        // the info is built even when stopped, only not passed on.
        BatteryInfo info = new BatteryInfo(payload[0], payload[1], new byte[]{payload[2], payload[3]});
        if (stopped) {
            return info;
        }
        manager.setBatteryInfo(info);
        Map<String, Object> data = new HashMap<>();
        data.put("data", info);
        if (listener != null) {
            listener.onBatteryChange(device, data);
        }
        return info;
    }

    public void parseMeta(byte[] payload) {
        // Only bit 1 counts: 0x03 and 0x02 give lead on, 0x01 gives lead off.
        boolean lead = (payload[0] & 0x02) != 0;
        if (stopped || (leadOn != null && leadOn == lead)) {
            return;
        }
        leadOn = lead;
        if (listener != null) {
            listener.onLeadStatusChange(device, lead);
        }
    }

    public void stop() {
        stopped = true;
    }

    public void destroy() {
        stop();
        listener = null;
    }
}
