package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * A transformer to apply to an {@link Upstream}.
 * @param <T> the upstream value type
 * @param <R> the result type
 */
public interface Transformer<T, R> {
    /**
     * Applies a function to the upstream {@link Upstream} and returns a
     * value of the result type.
     * @param upstream the upstream instance
     * @return the transformed value
     */
    @NonNull
    R apply(@NonNull Upstream<T> upstream);
}
