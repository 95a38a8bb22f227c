/*
 * Maps a FlowableSource of T to a result of type R; its annotations mark both as non-null.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface Transformer2<T, R> {
    @NonNull
    R apply(@NonNull FlowableSource<T> downstream);
}
