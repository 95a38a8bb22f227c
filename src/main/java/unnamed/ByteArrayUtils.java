/*
 * Three identical concatenations, for int, double and Motion arrays. A null argument acts as
 * empty, and the result is always a new array, never one of the inputs, so changing it leaves the
 * caller's arrays intact.
 */
package unnamed;

import com.brirotro.sdk.model.Motion;

/**
 * Joins sample arrays; a null part counts as empty.
 */
public class ByteArrayUtils {
    public static int[] concatInts(int[] a, int[] b) {
        // Null and [2, 3] give a fresh [2, 3]; [1] and [2, 3] give [1, 2, 3].
        if (a == null) return b == null ? new int[0] : b.clone();
        if (b == null) return a.clone();
        int[] r = new int[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static double[] concat(double[] a, double[] b) {
        if (a == null) return b == null ? new double[0] : b.clone();
        if (b == null) return a.clone();
        double[] r = new double[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static Motion[] concatMotions(Motion[] a, Motion[] b) {
        if (a == null) return b == null ? new Motion[0] : b.clone();
        if (b == null) return a.clone();
        // The copy is shallow: the Motion objects themselves are shared with the inputs.
        Motion[] r = new Motion[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
