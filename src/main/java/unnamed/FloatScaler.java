package unnamed;

// 0.13332239 is the number of kilopascals in one millimetre of mercury.
public final class FloatScaler {
    public static float scaleForward(float f, int n) {
        if (n == 1) {
            return f;
        }
        // For example, 100 becomes 13.332239. A mode of 1 returns the input unchanged.
        return f * 0.13332239f;
    }

    public static float scaleInverse(float f, int n) {
        if (n == 1) {
            return f;
        }
        return f / 0.13332239f;
    }
}
