/*
 * Holds a length, type and payload for one record and renders them as one readable line.
 */
package unnamed;

public class RawRecord {
    public int length;
    public int type;
    public byte[] data;

    public RawRecord() {
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Both numbers print as at least two uppercase hex digits, e.g. length 5 and type 8 give
        // "@Len = 05, @Type = 0x08".
        builder.append(String.format("@Len = %02X, @Type = 0x%02X", this.length, this.type));
        int type = this.type;
        String format;
        // types 8 and 9 carry text, everything else is dumped as hex
        if (type == 8 || type == 9) {
            format = "%c";
        } else {
            format = "%02X ";
        }

        builder.append(" -> ");
        StringBuilder content = new StringBuilder();

        try {
            byte[] bytes = this.data;
            int count = bytes.length;

            for (int i = 0; i < count; ++i) {
                // Masking with 255 maps signed bytes to 0–255, so byte -1 prints as FF.
                content.append(String.format(format, (int) bytes[i] & 255));
            }

            builder.append(content.toString());
            return builder.toString();
        } catch (Exception e) {
            builder.append(ByteUtils2.toAsciiString(this.data));
            return builder.toString();
        }
    }
}
