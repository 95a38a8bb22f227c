// Stands in for the watch SDK's UserInfoCodec (UserDateInfo to and from the text kept in the preferences (JSON)), bundled with the app as unnamed.*; only what
// WatchController and its callers use.
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

public class UserInfoCodec {
    public static String encode(UserDateInfo info) throws IOException {
        return new Gson().toJson(info);
    }

    /** null when the text is no UserDateInfo. */
    public static UserDateInfo decode(String text) {
        try {
            return new Gson().fromJson(text, UserDateInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}

