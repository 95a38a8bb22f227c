package unnamed;

import io.reactivex.annotations.NonNull;

/** A function of two arguments that may throw a checked exception. */
public interface ThrowingBiFunction<T1, T2, R> {
    /**
     * Both arguments and the result are declared non-null, and any exception propagates to the
     * caller.
     */
    @NonNull
    R apply(@NonNull T1 first, @NonNull T2 second) throws Exception;
}
