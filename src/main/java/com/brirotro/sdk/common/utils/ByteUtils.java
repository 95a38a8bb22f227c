/*
 * Stateless static helpers for converting between hex text, byte arrays and unsigned ints.
 */
package com.brirotro.sdk.common.utils;

/**
 * Byte helpers of the patch protocol: hex text to bytes and back, unsigned (big-endian) readings.
 */
public class ByteUtils {

    /**
     * Shared zero-length result for null input. Being empty, it cannot be altered.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    public static int toUnsignedInt(byte b) {
        // For example, (byte) 0xFF becomes 255.
        return b & 0xFF;
    }

    /**
     * Big-endian unsigned value of the given bytes, e.g. {0x3F, 0xFF} = 16383.
     */
    public static int byte2UnsignedInt(byte[] bytes) {
        int value = 0;
        // Returns 0 for null. With more than four bytes the earlier ones are shifted out of the
        // int, so only the last four count.
        if (bytes == null) return 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * Unsigned 16-bit value, high byte first.
     */
    public static int byte2UnsignedInt(byte high, byte low) {
        // For example, high 0x12 and low 0x34 give 0x1234 = 4660.
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    public static int twoByteToUnsignedInt(byte high, byte low) {
        return byte2UnsignedInt(high, low);
    }

    /**
     * Hex text ("AA0F", spaces allowed) to bytes; an odd last digit is ignored.
     */
    public static byte[] stringToBytes(String text) {
        if (text == null) return EMPTY_BYTES;
        // Only spaces are removed. Any other separator or non-hex character makes parseInt throw
        // NumberFormatException.
        String hex = text.replace(" ", "");
        // Integer division drops an odd last digit, so "ABC" gives the single byte 0xAB.
        int len = hex.length() / 2;
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static byte[] hexToBytes(String hex) {
        return stringToBytes(hex);
    }

    /**
     * Bytes as upper-case hex without separators, e.g. "AAAA5100".
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return byteToString(bytes);
    }

    /**
     * Bytes as spaced hex for logs, e.g. "AA AA 51 00".
     */
    public static String getRawData(byte[] bytes) {
        // Null gives the text "null" here, whereas byteToString returns "".
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Each int's low byte, in order.
     */
    public static byte[] intArray2ByteArray(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Higher bits are lost: 256 becomes 0, and 255 becomes the byte -1.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }
}
