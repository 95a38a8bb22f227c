/*
 * Routes one patch's notifications by their first bytes. While started, handleBytes sends FF FE
 * framed packets of the data categories to parse. parse strips the four header bytes and the two
 * trailing bytes and hands the payload to the parser by category. Every other packet goes to the
 * command the dispatcher is running. Before start, and after destroy, all bytes are dropped. The
 * remaining fields hold what the owner sets about the patch, and setSamplingConfig sends the
 * sampling command through VitalClient.
 */
package unnamed;

import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.DefaultCallback;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.utils.LogCommon;

import java.util.Arrays;

/**
 * One connected patch's packet session: every notification of the patch comes through
 * handleBytes. Replies go to the command the dispatcher is running (which checks the frame and its
 * checksum itself); the data packets (categories 0, 1, 2, 3, 5 and 6 in byte 2: raw samples,
 * status, battery, alarms) go to the model's data parser, which the session creates. It also keeps
 * what DeviceMaster tells it about the patch.
 */
public abstract class DataHandler {

    public final DeviceMaster master;
    public final Device device;
    public final DataReceiveListener listener;
    /**
     * Gate for handleBytes: false from construction until start, and false again after destroy.
     */
    public boolean started;
    public boolean baselineAlgoOpen = true;
    public long lastSyncTime;
    public String sn;
    public String hwVersion;
    public Profile profile;
    /**
     * May be null; data packets are then logged and dropped rather than parsed.
     */
    public DataParser parser;

    public DataHandler(DeviceMaster master, Device device, DataReceiveListener listener) {
        this.master = master;
        this.device = device;
        this.listener = listener;
    }

    public void start() {
        started = true;
    }

    public void destroy() {
        started = false;
    }

    public void handleBytes(DeviceMaster master, int seq, byte[] data) {
        if (!started) {
            return;
        }
        if (isDataPacket(data)) {
            LogUtils.v(LogCommon.getPrefix(device) + ", data #" + seq + ": " + ByteUtils.getRawData(data));
            // Seven or more bytes leave a payload of at least one byte after the four header and
            // two trailing bytes; data packets of 5 or 6 bytes are only logged.
            if (parser != null && data.length > 6) {
                parse(data);
            }
            return;
        }
        // Anything that is not a data packet is taken as a reply to the running command of the
        // master passed in, not the master field; with no command running, it is dropped.
        RealCommand command = master.commandDispatcher.current();
        if (command != null) {
            command.parseResponse(data);
        }
    }

    /**
     * A data packet's payload (between {@code FF FE cat sub} and the two checksum bytes) to the
     * parser: category 0 samples, 2 battery, the others status.
     */
    public void parse(byte[] data) {
        // For a 20-byte packet this copies bytes 4 to 17, a 14-byte payload.
        byte[] payload = Arrays.copyOfRange(data, 4, data.length - 2);
        int category = data[2] & 0xFF;
        if (category == 0) {
            parser.parseData(payload);
        } else if (category == 2) {
            // The raw category and sub bytes go along too, so cmd1 here is always 2.
            parser.parseBattery(data[2], data[3], payload);
        } else {
            // Categories 1, 3, 5 and 6, the other values isDataPacket lets through.
            parser.parseMeta(payload);
        }
    }

    /** Framed ({@code FF FE}) packets of the data categories; 0x37 packets are replies. */
    public static boolean isDataPacket(byte[] data) {
        // Fewer than five bytes, or a first pair other than FF FE, is never a data packet; bytes
        // are masked to 0 to 255 before comparing.
        if (data.length < 5 || (data[0] & 0xFF) != 0xFF || (data[1] & 0xFF) != 0xFE) {
            return false;
        }
        int category = data[2] & 0xFF;
        return category == 0 || category == 1 || category == 2 || category == 3
                || category == 5 || category == 6;
    }

    public void setBaselineAlgoOpen(boolean open) {
        this.baselineAlgoOpen = open;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setDeviceInfo(String sn, String hwVersion) {
        this.sn = sn;
        this.hwVersion = hwVersion;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    /**
     * Tells the patch whether to sample, with the ack command (2001) in the form DeviceController
     * sends it: operate = state, subN 255, isFlash 0 and the given mode, timing out after timeout
     * ms.
     */
    public void setSamplingConfig(int state, int timeout, int mode) {
        // Built and sent through VitalClient at once; the result goes only to a DefaultCallback,
        // not back to the caller.
        CommandRequest request = new CommandRequest.Builder()
                .setType(2001)
                .setTimeout(timeout)
                .addParam("operate", state)
                .addParam("subN", 255)
                .addParam("isFlash", 0)
                .addParam("mode", mode)
                .build();
        VitalClient.getInstance().execute(device, request, new DefaultCallback());
    }
}
