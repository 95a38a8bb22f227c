/*
 * Turns a device name into a six-character PIN made only of digits.
 */
package unnamed;

/**
 * The pairing PIN of a patch, taken from its name: the last six digits of the name's serial part,
 * left-padded with zeros.
 */
public class PinGenerator {
    public static String generatePin(String name) {
        StringBuilder digits = new StringBuilder();
        if (name != null) {
            // Walks from the end of the name and keeps at most six digits, skipping anything else,
            // so digits are gathered across separators. For example, "AB12-3456789" gives
            // "456789", "X12" gives "000012", and null gives "000000".
            for (int i = name.length() - 1; i >= 0 && digits.length() < 6; i--) {
                char c = name.charAt(i);
                if (Character.isDigit(c)) digits.insert(0, c);
            }
        }
        while (digits.length() < 6) digits.insert(0, '0');
        return digits.toString();
    }
}
