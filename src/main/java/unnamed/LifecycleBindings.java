/*
 * Turns a lifecycle stream into a transformer that ends another stream once a chosen event
 * appears.
 */
package unnamed;

import io.reactivex.Observable;

/** Builds the transformers that end a stream at a lifecycle event. */
public final class LifecycleBindings {
    private LifecycleBindings() {
    }

    /** Ends the stream when the lifecycle emits exactly this event. */
    public static <T, R> LifecycleTransformer<T> bindUntilEvent(Observable<R> lifecycle, R event) {
        // Items are compared with equals, so a null event never matches; every later emission of
        // the same event also passes.
        return new LifecycleTransformer<>(lifecycle.filter(e -> e.equals(event)));
    }
}
