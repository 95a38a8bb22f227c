/*
 * Accumulates bytes until a full frame is present. It waits for a '[' start byte, reads a
 * little-endian length from bytes 7 and 8, and hands the frame to EcgPacket.parse once header,
 * payload and one further byte are in.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/** Collects the bytes of one EcgPacket frame from the notifications it arrives in. */
public class FrameBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public int getLength() {
        return bytes.size();
    }

    /** Adds one byte (index is its place in the notification); answers the packet once the frame is whole. */
    public EcgPacket add(byte b, int index) {
        // Bytes before a '[' are dropped, so a stream joined mid-frame resynchronises at the next
        // '['.
        if (bytes.size() == 0 && b != '[') {
            return null;
        }
        bytes.write(b);
        // The buffer is copied on every byte, so each call costs time proportional to the frame
        // length so far.
        byte[] frame = bytes.toByteArray();
        if (frame.length < EcgPacket.HEADER + 1) {
            return null;
        }
        // For example, frame[7]=0x10 and frame[8]=0x01 give 0x0110 = 272.
        int length = (frame[7] & 0xff) | (frame[8] & 0xff) << 8;
        if (frame.length < EcgPacket.HEADER + length + 1) {
            return null;
        }
        // The buffer is emptied exactly when the frame is whole, so the next byte must be a fresh
        // '['.
        bytes.reset();
        return EcgPacket.parse(frame);
    }
}
