/*
 * Callback contract that lets an implementation adjust a GlideConfigBuilder using the context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface LegacyGlideModule {
  void configure(@NonNull Context context, @NonNull GlideConfigBuilder builder);
}
