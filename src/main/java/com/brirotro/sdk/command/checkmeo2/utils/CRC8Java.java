/*
 * Computes the checksum bit by bit, without a lookup table.
 */
package com.brirotro.sdk.command.checkmeo2.utils;

/**
 * The CRC-8 of a Checkme O2 packet, in Java: polynomial x^8 + x^2 + x + 1 (0x07), initial value 0,
 * no reflection, over every byte given (the packet so far; the result is appended as its last
 * byte).
 */
public class CRC8Java {

    public static int crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            // The mask reads the signed byte as unsigned, so (byte) 0xAA mixes in as 170, not -86.
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                // Masking after each shift keeps crc in the range 0..255.
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return crc;
    }
}
