/*
 * Takes a SourceEmitter for values of type T and may throw any Exception.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface EmitterAction<T>{
    void subscribe(@NonNull SourceEmitter<T> emitter) throws Exception;
}
