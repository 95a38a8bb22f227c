/*
 * Computes an 8-bit CRC of a byte array through CRC8Java, after the native library has been loaded
 * once when the class is first initialized.
 */
package com.brirotro.sdk.command.checkmeo2.utils;

import unnamed.NativeLibLoader;

public class CRC8 {

    static {
        NativeLibLoader.load();
    }

    public static int crc8(byte[] data) {
        return CRC8Java.crc8(data);
    }

}
