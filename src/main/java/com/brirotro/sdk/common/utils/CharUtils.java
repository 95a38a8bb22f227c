/*
 * Checks characters against the 7-bit ASCII range.
 */
package com.brirotro.sdk.common.utils;

/**
 * Character checks for command parameters written to the patch.
 */
public class CharUtils {
    public static boolean isASCII(char c) {
        // char is unsigned, so only the upper bound needs checking.
        return c <= 0x7F;
    }

    public static boolean isASCIIString(String s) {
        // Null counts as not ASCII, while an empty string passes.
        if (s == null) return false;
        for (int i = 0; i < s.length(); i++) {
            if (!isASCII(s.charAt(i))) return false;
        }
        return true;
    }
}
