/*
 * Function type from T to R; its apply may throw any Exception, which callers must catch or
 * declare.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ThrowingFunction<T, R> {

    /**
     * Applies this function to the given value.
     * <p>
     * Functional equivalent of
     * {@link io.reactivex.functions.Function Function<T, R>}, but allows throwing a checked exception.
     *
     * @param value the input value
     * @return the output value
     * @throws Exception the exception to throw
     */
    R apply(@NonNull T value) throws Exception;

}
