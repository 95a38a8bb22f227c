/*
 * Runs in linear time using prefix sums. The output has the same length as the input and is
 * centred around zero.
 */
package com.brirotro.sdk.core.baseline;

/**
 * Baseline-wander removal for an ECG trace: each value minus the mean of the values in a window
 * centred on it (shrinking at the ends). The window spans about 0.6 s of a 1 s packet of 125
 * samples, long enough to pass the QRS complex and short enough to follow breathing drift.
 */
public final class BaselineFilter {

    private static final int HALF_WINDOW = 37;

    private BaselineFilter() {
    }

    /** The filtered trace, as long as the input; null for a null or empty input. */
    public static double[] filter(double[] raw) {
        if (raw == null || raw.length == 0) {
            return null;
        }
        int n = raw.length;
        // prefix[k] holds the sum of the first k values, so any window's sum is one subtraction.
        double[] prefix = new double[n + 1];
        for (int i = 0; i < n; i++) {
            prefix[i + 1] = prefix[i] + raw[i];
        }
        double[] out = new double[n];
        for (int i = 0; i < n; i++) {
            // The window is clipped at the ends. At i = 0 it covers indices 0..37 (38 values);
            // away from the ends it covers 75.
            int from = Math.max(0, i - HALF_WINDOW);
            int to = Math.min(n, i + HALF_WINDOW + 1);
            // For example, a window [2, 4, 6] has baseline (12) / 3 = 4, so a middle value of 4
            // becomes 0.
            double baseline = (prefix[to] - prefix[from]) / (to - from);
            out[i] = raw[i] - baseline;
        }
        return out;
    }
}
