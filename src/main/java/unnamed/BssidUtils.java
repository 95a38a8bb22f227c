/*
 * Converts a colon-separated hex BSSID into bytes; null yields an empty array.
 */
package unnamed;

/** A BSSID "aa:bb:cc:dd:ee:ff" as its six bytes. */
public class BssidUtils {

    public static byte[] toBytes(String bssid) {
        if (bssid == null) {
            return new byte[0];
        }
        String[] parts = bssid.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // The (byte) cast keeps the low eight bits, so "ff" becomes -1. A part that is not hex
            // throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
