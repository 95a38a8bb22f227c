/*
 * Parts are compared as numbers, not as text, so "1.10" is higher than "1.9".
 */
package com.brirotro.sdk.common.utils;

/**
 * Compares dotted firmware versions ("1.4.0.0006") part by part as numbers.
 */
public class VersionUtils {
    /**
     * @return negative, 0 or positive as v1 is lower than, equal to or higher than v2; an empty
     * version counts as the lowest.
     */
    public static int compareVersion(String v1, String v2) {
        // Null and empty are treated alike. Two of them compare as equal.
        if (v1 == null || v1.isEmpty()) return (v2 == null || v2.isEmpty()) ? 0 : -1;
        if (v2 == null || v2.isEmpty()) return 1;
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            // Missing parts count as 0, so "1.4" equals "1.4.0".
            long x = i < a.length ? parse(a[i]) : 0;
            long y = i < b.length ? parse(b[i]) : 0;
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }

    private static long parse(String part) {
        // Non-digits are stripped, so "2b" reads as 2 and "beta" as 0.
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return 0;
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
