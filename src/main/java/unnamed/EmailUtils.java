/*
 * Validates an address against one precompiled pattern. A null address fails without reaching the
 * matcher.
 */
package unnamed;

import java.util.regex.Pattern;

/** Checks an address typed into a form (the invoice e-mail). */
public class EmailUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
