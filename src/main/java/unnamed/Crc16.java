/*
 * Computes 16-bit CRCs over a byte range. Each named method fixes a polynomial, initial value,
 * reflection setting and final XOR, then forwards to computeCrc16, which processes the data one
 * bit at a time without a lookup table.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class Crc16 {

    public static int crc16CcittFalse(@NonNull byte[] data, int offset, int length) {
        return computeCrc16(0x1021, 0xFFFF, data, offset, length, false, false, 0x0000);
    }

    public static int crc16Ccitt1D0F(@NonNull byte[] data, int offset, int length) {
        return computeCrc16(0x1021, 0x1D0F, data, offset, length, false, false, 0x0000);
    }

    public static int crc16ReflectedCcitt(@NonNull byte[] data, int offset, int length) {
        return computeCrc16(0x1021, 0x0000, data, offset, length, true, true, 0x0000);
    }

    public static int crc16CcittReflectedInit(@NonNull byte[] data, int offset, int length) {
        return computeCrc16(0x1021, 0xFFFF, data, offset, length, true, true, 0x0000);
    }

    public static int crc16Reflected8005(@NonNull byte[] data, int offset, int length) {
        return computeCrc16(0x8005, 0x0000, data, offset, length, true, true, 0x0000);
    }

    public static int crc16ReflectedInvertedOut(@NonNull byte[] data, int offset, int length) {
        return computeCrc16(0x8005, 0x0000, data, offset, length, true, true, 0xFFFF);
    }

    // Bitwise CRC-16 with configurable polynomial, initial value, input/output reflection and final XOR.
    public static int computeCrc16(int poly, int init,
                                   @NonNull byte[] data, int offset, int length,
                                   boolean refIn, boolean refOut, int xorOut) {
        int crc = init & 0xFFFF;

        // Stops at the array end, so a length running past data is cut short instead of throwing.
        // A zero length returns init after the output steps, for example 0xFFFF from
        // crc16CcittFalse.
        for (int i = offset; i < offset + length && i < data.length; i++) {
            int b = data[i] & 0xFF;

            for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
                // With refIn set, the shift reduces to b >> bitIndex, so bits are taken lowest
                // first, which reflects each input byte.
                int bit = refIn ? (b >> (7 - (7 - bitIndex))) & 0x01
                        : (b >> (7 - bitIndex)) & 0x01;

                int topBit = (crc >> 15) & 0x01;

                // crc is not masked here. Bits above 15 pile up but never feed back, because only
                // bit 15 is tested.
                crc <<= 1;
                if ((bit ^ topBit) != 0) {
                    crc ^= poly;
                }
            }
        }

        if (refOut) {
            // Reversing all 32 bits moves bits 0 to 15 into the top half, so the unsigned shift
            // keeps exactly the reversed low 16 bits and drops the excess.
            crc = Integer.reverse(crc) >>> 16;
        }

        return (crc ^ xorOut) & 0xFFFF;
    }
}
