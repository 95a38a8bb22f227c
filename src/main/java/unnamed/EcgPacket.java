/*
 * Converts a frame between bytes and fields. parse() checks the brackets and the declared payload
 * length before reading, and toBytes() writes the same layout back. Command and type are kept as
 * unsigned 0..255, and value as a signed int.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * One frame of the 24-hour recorder: '[', command, type, value (4 bytes, little-endian), payload
 * length (2 bytes, little-endian), payload, ']'. Data packets carry their index in value.
 */
public class EcgPacket implements Serializable {
    /**
     * The '[', command, type, four value bytes and two length bytes come before the payload.
     */
    public static final int HEADER = 9;

    public int command;
    public int type;
    public int value;
    public byte[] data;

    public EcgPacket() {
    }

    public EcgPacket(byte command, int value, byte[] data, byte type) {
        // Masking turns a negative byte into its unsigned value; for example, a byte holding -56
        // becomes 200.
        this.command = command & 0xff;
        this.value = value;
        this.data = data;
        this.type = type & 0xff;
    }

    /** A whole frame as FrameBuffer collects it, or null when it is no frame. */
    public static EcgPacket parse(byte[] frame) {
        // The shortest frame is 10 bytes: the header, no payload and ']'.
        if (frame.length < HEADER + 1 || frame[0] != '[' || frame[frame.length - 1] != ']') {
            return null;
        }
        int length = (frame[7] & 0xff) | (frame[8] & 0xff) << 8;
        // A frame whose size disagrees with its length field is refused; for example, a length of
        // 3 needs exactly 13 bytes.
        if (frame.length != HEADER + length + 1) {
            return null;
        }
        byte[] payload = new byte[length];
        System.arraycopy(frame, HEADER, payload, 0, length);
        // Reads bytes 3 to 6, lowest first; a top byte of 128 or more gives a negative value.
        int value = (frame[3] & 0xff) | (frame[4] & 0xff) << 8 | (frame[5] & 0xff) << 16 | (frame[6] & 0xff) << 24;
        return new EcgPacket(frame[1], value, payload, frame[2]);
    }

    public byte[] toBytes() {
        byte[] payload = getPayload();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('[');
        out.write(command);
        out.write(type);
        for (int i = 0; i < 4; i++) {
            // write(int) keeps the low 8 bits, so each shift emits the next byte of value, lowest
            // first.
            out.write(value >> (8 * i));
        }
        out.write(payload.length);
        out.write(payload.length >> 8);
        out.write(payload, 0, payload.length);
        out.write(']');
        return out.toByteArray();
    }

    public int getType() {
        return type;
    }

    /** The packet's kind is its type (0 = no-ECG data, 1 = ECG data). */
    public int getKind() {
        return type;
    }

    public void setKind(int kind) {
        this.type = kind;
    }

    /** A data packet's index is its value. */
    public int getIndex() {
        return value;
    }

    public byte[] getBytes() {
        return data;
    }

    public byte[] getPayload() {
        // Missing data counts as an empty payload, so toBytes and toString work without it.
        return data == null ? new byte[0] : data;
    }

    @Override
    public String toString() {
        return "EcgPacket{command=" + command + ", type=" + type + ", value=" + value + ", length=" + getPayload().length + "}";
    }
}
