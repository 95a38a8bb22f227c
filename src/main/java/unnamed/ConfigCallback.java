/*
 * Declares a deprecated callback that takes a context, an image loader and a configuration state.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface ConfigCallback {
    /**
     * @param context The current context.
     */
    void onConfigured(@NonNull Context context, @NonNull ImageLoader imageLoader, @NonNull ConfigState state);
}
