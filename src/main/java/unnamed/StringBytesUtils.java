/*
 * A null text gives an empty array instead of throwing. Other text is UTF-8 encoded, at one to
 * four bytes per character.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/** Text as the UTF-8 bytes the provisioning packets carry. */
public class StringBytesUtils {

    public static byte[] toBytes(String text) {
        if (text == null) {
            return new byte[0];
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
