package unnamed;

import com.brirotro.sdk.model.Motion;

/**
 * Joins sample arrays; a null part counts as empty.
 */
public class ByteArrayUtils {
    public static int[] concatInts(int[] a, int[] b) {
        if (a == null) return b == null ? new int[0] : b.clone();
        if (b == null) return a.clone();
        int[] r = new int[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static int[] concat(int[] a, int[] b) {
        return concatInts(a, b);
    }

    public static float[] concat(float[] a, float[] b) {
        if (a == null) return b == null ? new float[0] : b.clone();
        if (b == null) return a.clone();
        float[] r = new float[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static byte[] concat(byte[] a, byte[] b) {
        if (a == null) return b == null ? new byte[0] : b.clone();
        if (b == null) return a.clone();
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static Motion[] concatMotions(Motion[] a, Motion[] b) {
        if (a == null) return b == null ? new Motion[0] : b.clone();
        if (b == null) return a.clone();
        Motion[] r = new Motion[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
