/*
 * Shared request and reply handling for the commands in this package. Subclasses build a request
 * frame and override onRealParser. The base class turns reply chunks back into one PackageData.
 * parseResponse opens a frame when a chunk matches the reply start pattern, appends every later
 * chunk to the shared response field, and calls onResponse once the frame is full. onResponse cuts
 * the payload into buf, then routes error replies to onError and all others to onRealParser. The
 * little-endian helpers and the device check are reused by the subclasses.
 */
package com.brirotro.sdk.command.checkmeo2.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.checkmeo2.ErrorCode;
import com.brirotro.sdk.command.checkmeo2.PackageData;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;

public class BaseCommand extends RealCommand {

    /**
     * The reply frame being assembled. It is null until a start chunk arrives and is never reset
     * here, so later start chunks are appended to the same frame.
     */
    public PackageData response;

    public BaseCommand(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    /**
     * The type 0 and the empty request below are defaults that the command subclasses override.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public byte[] getRequestData() {
        return new byte[0];
    }

    /**
     * Encodes only the low 16 bits, low byte first: 258 gives {0x02, 0x01}, and 65537 wraps to
     * {0x01, 0x00}.
     */
    public static byte[] getLittleEndian(int i) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort((short) i);
        return bb.array();
    }

    /**
     * As grouped by operator precedence, this is true for a chunk starting 0x55, 0x00, 0xFF, or
     * for any first byte followed by 0x01, 0xFE.
     */
    private boolean isAckStart(Data data) {
        if (data.size() < 3) {
            return false;
        }

        return ((data.getByte(0) & 0xFF) == 0x55) && (((data.getByte(1) & 0xFF) == 0x00) &&
                (0xFF == (data.getByte(2) & 0xFF)) ||
                ((1 == (data.getByte(1) & 0xFF)) && (0xFE == (data.getByte(2) & 0xFF))));
    }

    @Override
    public void parseResponse(byte[] data) {
        Data d = new Data(data);
        // A start chunk opens a frame only when none is open. Bytes 3–4 hold the package number
        // and bytes 5–6 the payload length, both little-endian.
        if (isAckStart(d)) {
            if (response == null) {
                response = new PackageData();
                response.header = d.getByte(0);
                response.CMD = d.getByte(1);
                response.nCMD = d.getByte(2);
                response.packageNumber = ByteBuffer.wrap(new byte[]{d.getByte(3), d.getByte(4)}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                short dataSize = ByteBuffer.wrap(new byte[]{d.getByte(5), d.getByte(6)}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                response.bufSize = dataSize;
                // The total frame length is the 7 header bytes, the payload and one trailing byte,
                // so a payload of 10 gives 18.
                response.totalSize = response.bufSize + 8;
            }
        }
        // Chunks that arrive before any start chunk are dropped. The start chunk itself is
        // appended too, which keeps the header at offsets 0–6 of response.data.
        if (response != null) {
            response.addBytes(d.getValue());
            if (response.isFull()) {
                onResponse(response.getData());
            }
        }
    }

    @Override
    public void doWriteCharacter() {
        super.doWriteCharacter(
                UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339"),
                UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3")
        );
    }

    @Override
    public void onResponse(final byte[] data) {
        // The payload follows the 7-byte header, and Arrays.copyOfRange pads with zeros if fewer
        // bytes arrived. The data argument is not read; the frame comes from response.
        response.buf = Arrays.copyOfRange(response.data, 7, response.bufSize + 7);
        // Command byte 0x01 marks an error reply. Its first four payload bytes form a
        // little-endian error code, so 05 00 00 00 gives 5.
        if (response.CMD == 0x01) {
            response.buf = Arrays.copyOfRange(response.data, 7, 11);
            int errorCode = ByteBuffer.wrap(response.buf).order(ByteOrder.LITTLE_ENDIAN).getInt();
            onError(errorCode, ErrorCode.getMessage(errorCode));
        } else {
            onRealParser(response);
        }
    }

    /**
     * When complete, should call one of onComplete() | onError()
     */
    public void onRealParser(final PackageData data) {
        onComplete();
    }

    /**
     * Converts the first two bytes with ByteUtils.twoByteToUnsignedInt, narrows the result to 16
     * bits and re-encodes it little-endian.
     */
    public static byte[] getLittleEndian(byte[] bytes) {
        return getLittleEndian((short) ByteUtils.twoByteToUnsignedInt(bytes[0], bytes[1]));
    }


    @Override
    public String getTypeName() {
        return CommandType.getTypeName(getType());
    }

    /**
     * True only when extras holds a String under BranchCode equal, ignoring case, to the fixed
     * code. GetRealTimeData and GetRealTimeWaveform use this to pick the reply layout.
     */
    public static boolean isDeviceValid(Map<String, Object> extras) {
        if (extras == null) return false;
        if (extras.containsKey("BranchCode")) {
            String s = (String) extras.get("BranchCode");
            if (s.equalsIgnoreCase("21070000")) {
                return true;
            }
        }
        return false;
    }
}
