/*
 * Passes chart settings through to ChartConfig and computes axis bounds from measured extremes.
 * Upper bounds round up and lower bounds round down to a multiple of five. Upper bounds are then
 * capped at ChartConfig's maximum (50 above it for pulse rate), and lower bounds are raised to 0.
 * It also converts bytes to and from hex text.
 */
package unnamed;

import android.graphics.DashPathEffect;

/**
 * Helpers of the oximeter measuring screen: the chart settings of ChartConfig under this screen's
 * names, axis bounds that follow the measured values (rounded out to whole fives, held within the
 * fixed ranges), and hex text of the device packets.
 */
public class DataUtils {

    public static float dpToPx(float dp) {
        return ChartConfig.dp2px(dp);
    }

    public static DashPathEffect dashPathEffect() {
        return ChartConfig.dashEffect();
    }

    public static float spo2AxisMaximum() {
        return ChartConfig.spo2AxisMaximum();
    }

    public static float spo2AxisMinimum() {
        return ChartConfig.spo2AxisMinimum();
    }

    public static float prAxisMaximum() {
        return ChartConfig.prAxisMaximum();
    }

    public static float prAxisMinimum() {
        return ChartConfig.prAxisMinimum();
    }

    public static int spo2AxisUpperBound(int max) {
        // A measured maximum of 97 becomes 100, then is capped at SPO2_AXIS_MAX.
        return Math.min((int) ChartConfig.SPO2_AXIS_MAX, roundUp(max));
    }

    public static int spo2AxisLowerBound(int min) {
        // 87 becomes 85; a negative minimum such as -3 rounds to -5 and is lifted to 0.
        return Math.max(0, roundDown(min));
    }

    public static int prAxisUpperBound(int max) {
        return Math.min((int) ChartConfig.PR_AXIS_MAX + 50, roundUp(max));
    }

    public static int prAxisLowerBound(int min) {
        return Math.max(0, roundDown(min));
    }

    private static int roundUp(int value) {
        // Dividing by 5.0 keeps the fraction: 97 / 5.0 = 19.4, ceiling 20, times 5 gives 100;
        // exact multiples stay as they are.
        return (int) Math.ceil(value / 5.0) * 5;
    }

    private static int roundDown(int value) {
        return (int) Math.floor(value / 5.0) * 5;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Uppercase, two digits per byte: 0x0A and 0xFF give 0AFF.
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Only spaces are removed; with an odd length the last digit is ignored, and a non-hex
        // pair throws NumberFormatException from parseInt.
        String clean = hex.replace(" ", "");
        byte[] out = new byte[clean.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Pairs above 7F wrap when cast: FF parses to 255 and is stored as -1.
            out[i] = (byte) Integer.parseInt(clean.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
