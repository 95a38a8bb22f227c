/*
 * Carries one frame by reference, and getData returns that same array, not a copy.
 */
package unnamed;

/**
 * A whole device-info/status frame (commands 0xB0..0xB5), header and checksum included.
 */
public class RawFrameEvent {
    public byte[] frame;

    public byte[] getData() {
        return frame;
    }
}
