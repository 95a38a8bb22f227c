/*
 * Constant int code tables: two empty arrays, two holding the same fourteen codes, and one holding
 * a nine-code subset of them.
 */
package unnamed;

public class ProtocolCodes {
    public static final int[] EMPTY_CODES = new int[0];
    /**
     * final fixes only the array reference, so the elements can still be overwritten.
     */
    public static final int[] CODES_PRIMARY = {
            301, 307, 309, 312, 318, 321, 323, 324, 326, 328, 332, 1011, 1029, 1039
    };
    public static final int[] CODES_SECONDARY = {
            301, 307, 309, 312, 318, 321, 323, 324, 326, 328, 332, 1011, 1029, 1039
    };
    public static final int[] CODES_FILTERED = {
            307, 312, 321, 323, 324, 326, 328, 1029, 1039
    };
    public static final int[] EMPTY_CODES_ALT = new int[0];
}
