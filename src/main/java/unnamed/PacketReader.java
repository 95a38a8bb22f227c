/*
 * Splits a byte array into length-prefixed records and reads little-endian values from one
 * record's payload. parseAll walks the records from offset 0 through parseRecord. An instance
 * wraps one payload in a ByteBuffer for sequential unsigned reads, and seek moves the read
 * position.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class PacketReader {

    public ByteBuffer buffer;
    public byte[]     data;

    public PacketReader(RawRecord record) {
        this(record.payload);
    }

    public PacketReader(byte[] data) {
        this.data = data;
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Reads one record at offset: byte 0 is a positive length and byte 1 is an index kept
     * unsigned. Returns null when fewer than two bytes remain, when the length is not positive, or
     * when no byte follows the header. The payload end is clamped to the last byte of the array.
     */
    public static RawRecord parseRecord(byte[] data, int offset) {
        if (!(data.length - offset >= 2) || (data[offset] <= 0)) {
            return null;
        }
        byte type = data[offset];
        byte index = data[offset + 1];
        offset += 2;
        if (offset >= data.length) {
            return null;
        }
        RawRecord sample = new RawRecord();
        int end = offset + type - 2;
        if (end >= data.length) {
            end = data.length - 1;
        }
        sample.index = index & 0xFF;
        sample.length = type;
        sample.payload = ByteUtils2.subArray(data, offset, end);
        return sample;
    }

    public static List<RawRecord> parseAll(byte[] values) {
        List<RawRecord> records = new ArrayList<>();
        int offset = 0;
        while (offset < values.length) {
            RawRecord sample = parseRecord(values, offset);
            if (sample == null) {
                return records;
            }
            records.add(sample);
            // Advances by length + 1 from the record's start. For example, a record of length 5 at
            // offset 0 puts the next record at offset 6.
            offset += sample.length + 1;
        }
        return records;
    }

    public boolean isBitSet(int value, int pos) {
        return (value & 1 << pos) != 0;
    }

    public int readUnsignedByte() {
        return buffer.get() & 0xff;
    }

    public int readUnsignedShort() {
        return buffer.getShort() & 0xffff;
    }

    public void seek(int index) {
        ((Buffer) buffer).position(index);
    }
}
