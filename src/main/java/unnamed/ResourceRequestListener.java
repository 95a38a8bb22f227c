/*
 * Callback pair for a resource load: one method for a failure with its exception, one for a ready
 * resource and its data source.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ResourceRequestListener<R> {
    boolean onLoadFailed(@Nullable GlideException e, Object model, Target2<R> target,
                         boolean screenHeight);

    boolean onResourceReady(R resource, Object model, Target2<R> target, DataSource dataSource,
                            boolean screenHeight);
}
