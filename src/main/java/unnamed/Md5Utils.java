/*
 * Hex encoding of MD5 digests, both the full form and a shortened form. md5 returns null when the
 * MD5 algorithm cannot be obtained.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String toHex(byte b) {
        // Masking to seven bits and then adding 128 for negative bytes gives the unsigned value:
        // -1 becomes 127 + 128 = 255, written "ff"; 10 is padded to "0a".
        int i = ((int) b) & 127;
        if (b < 0) {
            i += 128;
        }
        return (i < 16 ? "0" : "") + Integer.toHexString(i).toLowerCase();
    }

    public static String md5(String s) {
        MessageDigest instance = null;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // The bytes come from the platform default charset, so the same text can hash differently
        // on platforms with different defaults.
        byte[] bytes = s.getBytes();
        instance.update(bytes, 0, bytes.length);

        for (byte b : instance.digest())
            stringBuffer.append(toHex(b));

        return stringBuffer.toString();
    }

    public static String md5Short(String s) {
        // Keeps hex characters 8 through 23, which are the middle 16 of the 32-character digest.
        return md5(s).subSequence(8, 24).toString();
    }
}
