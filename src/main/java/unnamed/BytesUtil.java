/*
 * Big-endian helpers that read and write 16- and 32-bit values at a byte offset in an array, with
 * no checks beyond the array's own bounds.
 */
package unnamed;

public class BytesUtil {
    public static void copy4Bytes(byte[] bArr, int i, byte[] bArr2, int i2) {
        bArr2[i2] = bArr[i];
        bArr2[i2 + 1] = bArr[i + 1];
        bArr2[i2 + 2] = bArr[i + 2];
        bArr2[i2 + 3] = bArr[i + 3];
    }

    public static int readInt(byte[] bArr, int i) {
        // The high byte needs no mask because shifting left by 24 pushes out its sign bits, and
        // the lower three are masked to 0-255.
        return (bArr[i + 3] & 255) | (bArr[i] << 24) | ((bArr[i + 1] & 255) << 16) | ((bArr[i + 2] & 255) << 8);
    }

    public static int readSignedShort(byte[] bArr, int i) {
        // The high byte keeps its sign, so bytes 0xFF 0xFE give -2.
        return ((bArr[i] << 8) | (bArr[i + 1] & 255));
    }

    public static int readUnsignedShort(byte[] bArr, int i) {
        // Both bytes are masked, so 0xFF 0xFE give 65534.
        return ((bArr[i] & 255) << 8) | (bArr[i + 1] & 255);
    }

    public static void writeShort(int i, byte[] bArr, int i2) {
        bArr[i2] = (byte) (i >>> 8);
        bArr[i2 + 1] = (byte) i;
    }

    public static void writeInt(int i, byte[] bArr, int i2) {
        bArr[i2] = (byte) (i >>> 24);
        bArr[i2 + 1] = (byte) (i >>> 16);
        bArr[i2 + 2] = (byte) (i >>> 8);
        bArr[i2 + 3] = (byte) i;
    }
}
