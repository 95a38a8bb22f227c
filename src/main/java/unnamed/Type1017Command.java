/*
 * Command 1017 for the patch: checks the reply, unpacks the battery figures and a flag byte from
 * its payload into a PatchStatusInfo, and completes with it.
 */
package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.PatchStatusInfo;

/**
 * checkPatchStatus: the reply's payload is charge status, battery level, battery voltage (two
 * bytes, high first) and one byte of flags: bit 0 sampling, bit 1 lead on, bit 2 baseline algorithm
 * open, bit 3 RTS data open, bit 4 RTS flash save. The result holds a PatchStatusInfo under
 * "data".
 */
public class Type1017Command extends PacketCommand {

    public Type1017Command(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    @Override
    public int getType() {
        return 1017;
    }

    @Override
    public void onResponse(byte[] data) {
        // A frame shorter than 11 bytes is treated as malformed, the same as a frame that isReply
        // rejects, and nothing is parsed from it.
        if (!isReply(data) || data.length < 11) {
            onDataParseError(data);
            return;
        }
        byte[] payload = payloadOf(data);
        PatchStatusInfo info = new PatchStatusInfo();
        // The two voltage bytes go to BatteryInfo as a two-element array, high byte first, and are
        // not combined into a number here.
        info.setBatteryInfo(new BatteryInfo(payload[0], payload[1], new byte[]{payload[2], payload[3]}));
        // Each flag is one bit of this byte. For instance, 0x05 means sampling and baseline
        // algorithm open, with the other three flags off.
        int flags = payload[4] & 0xFF;
        info.setSampling((flags & 0x01) != 0);
        info.setLeadOn((flags & 0x02) != 0);
        info.baseLineAlgoOpen = (flags & 0x04) != 0;
        info.setRTSDataOpen((flags & 0x08) != 0);
        info.RTSFlashSave = (flags & 0x10) != 0;
        Map<String, Object> result = new HashMap<>();
        result.put("data", info);
        onComplete(result);
    }
}
