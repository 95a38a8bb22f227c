/*
 * Creates a Glide transition from a load's data source and first-resource flag.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public interface ResultFactory<R> {
    Transition<R> create(DataSource dataSource, boolean isFirstResource);
}
