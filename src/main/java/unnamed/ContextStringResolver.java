/*
 * Maps a key to a display name using an Android Context.
 */
package unnamed;

import android.content.Context;

public interface ContextStringResolver {
    String resolveName(Context context, String key);
}
