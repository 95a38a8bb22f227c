/*
 * Holds the payload in a public eight-byte array, zero-filled when the event is made.
 */
package unnamed;

/**
 * Answer to the ECG data request (command 0x62): the eight payload bytes.
 */
public class DataEvent {
    public byte[] data = new byte[8];
}
