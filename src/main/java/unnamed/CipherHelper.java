/*
 * Turns a string key into bytes, overwrites the first two bytes with fixed values, and runs
 * CipherEngine in either direction; any exception becomes a null result.
 */
package unnamed;

public class CipherHelper {
    public static void markHeader(byte[] data) {
        // Arrays shorter than two bytes are left unchanged, and the array passed in is changed in
        // place.
        if (data.length >= 2) {
            data[0] = 99;
            data[1] = 100;
        }
    }

    public static byte[] encrypt(String key, byte[] input) {
        byte[] header = Utf8Helper.getBytes(key);
        byte[] result = null;
        try {
            markHeader(header);
            result = CipherEngine.encrypt(header, input);
        } catch (Exception ignored) {}
        return result;
    }

    public static byte[] decrypt(String key, byte[] input) {
        byte[] keyBytes = Utf8Helper.getBytes(key);
        byte[] result = null;
        try {
            markHeader(keyBytes);
            result = CipherEngine.decrypt(keyBytes, input);
        } catch (Exception ignored) {}
        return result;
    }
}
