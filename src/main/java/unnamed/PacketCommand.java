package unnamed;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * A patch command sent as one frame and answered by one frame.
 * <p>
 * Request: {@code FF FE op len payload... sumH sumL}, len counting the bytes from itself to the end
 * (payload + 3) and the 16-bit sum covering every byte before it (as ABPM_DataType_Control builds
 * {@code FF FE 34 04 v sumH sumL}). Replies: the plain ack {@code FF FE 0A 35 00 sumH sumL}, or a
 * data reply {@code FF FE cat op payload... sumH sumL} whose byte 3 repeats the request's opcode,
 * cat being one of the reply categories RealCommand.parseResponse passes on (not 0x0A).
 * <p>
 * Opcodes: the patch's opcode table is not in the SDK. The two that are (CloseRTSSend, type
 * 2005 = closeRTSSend, opcode 0x01; ABPM_DataType_Control, 0x34) anchor one rule, kept in
 * opcodeOf(): types 2005..2016 take 0x01..0x0C, types 2001..2004 go on with 0x0D..0x10, and the
 * 1000 block takes 0x10 + (type - 1000), i.e. 0x11..0x23.
 */
public abstract class PacketCommand extends RealCommand {

    public static final int REPLY_STATUS = 0x0A;
    public static final int ACK = 0x35;

    public PacketCommand(Device device, CommandRequest request, Callback callback) {
        super(device, request, callback);
    }

    public static int opcodeOf(int type) {
        if (type >= 2005 && type <= 2016) {
            return type - 2004;
        }
        if (type >= 2001 && type <= 2004) {
            return type - 2001 + 0x0D;
        }
        return 0x10 + (type - 1000);
    }

    public int opcode() {
        return opcodeOf(getType());
    }

    public byte[] buildPacket(int opcode, int... payload) {
        int[] frame = new int[payload.length + 6];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = opcode;
        frame[3] = payload.length + 3;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        RealCommand.initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    public static boolean isAck(byte[] data) {
        return data != null && data.length == 7
                && (data[2] & 0xFF) == REPLY_STATUS && (data[3] & 0xFF) == ACK;
    }

    public boolean isReply(byte[] data) {
        return data != null && data.length >= 6
                && (data[2] & 0xFF) != REPLY_STATUS && (data[3] & 0xFF) == opcode();
    }

    /** The bytes between the opcode and the checksum of a data reply. */
    public static byte[] payloadOf(byte[] data) {
        byte[] payload = new byte[data.length - 6];
        System.arraycopy(data, 4, payload, 0, payload.length);
        return payload;
    }

    @Override
    public byte[] getRequestData() {
        return buildPacket(opcode());
    }

    /** A command the patch only acknowledges completes on the ack. */
    @Override
    public void onResponse(byte[] data) {
        if (isAck(data)) {
            onComplete();
        } else {
            onDataParseError(data);
        }
    }
}
