/*
 * Turns an upstream reactive stream into a source of another element type.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ReactiveTransformer<Upstream, Downstream> {
    @NonNull
    ReactiveSource<Downstream> apply(@NonNull ReactiveStream<Upstream> upstream);
}
