/*
 * Joins an array of strings into one byte array in two passes: the first sums lengths to size the
 * array, the second copies every char in order.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StringBytesKt {
    // Concatenates the strings, keeping only the low byte of each char.
    @NotNull
    public static final byte[] concatToBytes(@NotNull String[] strings) {
        NullChecks.checkParameterIsNotNull(strings, "strings");
        int sumBy = 0;
        for (String str : strings) {
            sumBy += str.length();
        }
        byte[] bytes = new byte[sumBy];
        int i = 0;
        for (String str : strings) {
            // n is the last index; an empty string gives -1 and is skipped.
            int n = str.length() + (-1);
            if (n >= 0) {
                int charIndex = 0;
                while (true) {
                    // E.g. 'A' stays 0x41, while U+4E2D becomes 0x2D.
                    bytes[i++] = (byte) str.charAt(charIndex);
                    if (charIndex == n) {
                        break;
                    }
                    charIndex++;
                }
            }
        }
        boolean reachedEnd = i == sumBy;
        if (AssertionSettings.ENABLED && !reachedEnd) {
            throw new AssertionError("Should have reached the end");
        }
        return bytes;
    }
}
