/*
 * Static helpers with no state that turn packet bytes into upper-case hex and format readings,
 * dates and HTML resources. byteToHex does the digit lookup, and the array and length helpers
 * build on it.
 */
package unnamed;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Hex and display helpers of the oximeter packets (ui/recovery/model): bytes to upper-case hex,
 * the one-byte length prefix, and the texts of the record chart.
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** One byte as two hex digits, e.g. 0x0F as "0F". */
    public static String byteToHex(byte b) {
        // The & 0xF after the shift drops the sign bits Java adds to negative bytes: (byte) 0xAB
        // is -85, -85 >> 4 is -6, and -6 & 0xF is 10, which gives "A".
        return new String(new char[]{DIGITS[(b >> 4) & 0xF], DIGITS[b & 0xF]});
    }

    /** The bytes as one hex string, two digits a byte, no separators. */
    public static String bytesToHex(byte[] bytes) {
        // A null array gives an empty string, as an empty array does.
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    public static String toHexString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    /** A byte count as the one-byte (two hex digits) length prefix of a packet. */
    public static String toHexLength(int length) {
        // The cast keeps only the low eight bits: 300 becomes 0x2C, written "2C".
        return byteToHex((byte) length);
    }

    /** One decimal place, e.g. 1.25f as "1.3" (a dot, whatever the locale). */
    public static String formatFloat(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public static String formatDate(Date date, String pattern) {
        // A null date gives ""; the pattern is applied in the default locale.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** A string resource's text with its HTML markup applied. */
    @SuppressWarnings("deprecation")
    public static Spanned toDisplayText(String html) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
