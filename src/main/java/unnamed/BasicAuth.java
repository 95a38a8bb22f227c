/*
 * Builds an HTTP Basic authorization header value. It joins the username and password with a
 * colon, encodes that text in a charset and Base64-encodes the bytes through okio. The
 * two-argument form defaults the charset to ISO-8859-1 through the mask helper.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

public final class BasicAuth {
    public static final BasicAuth INSTANCE = new BasicAuth();

    @JvmStatic
    @JvmOverloads
    @NotNull
    public static final String basic(@NotNull String username, @NotNull String password, @NotNull Charset charset) {
        String usernamePassword = username + ':' + password;
        // Example: "a" and "b" give "a:b", which is bytes 61 3A 62 and Base64 "YTpi", so the
        // result is "Basic YTpi".
        return "Basic " + ByteString.Companion.encodeString(usernamePassword, charset).base64();
    }

    public static String basic$default(String username, String password, Charset charset, int mask, Object marker) {
        // bit 2 of the mask means the charset argument was left out
        if ((mask & 4) != 0) {
            charset = StandardCharsets.ISO_8859_1;
        }
        return basic(username, password, charset);
    }

    @JvmStatic
    @JvmOverloads
    @NotNull
    public static final String basic(@NotNull String username, @NotNull String password) {
        return basic$default(username, password, null, 4, null);
    }
}
