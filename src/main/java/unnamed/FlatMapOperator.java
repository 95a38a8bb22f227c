/*
 * Applies a per-item mapping to every rail of a parallel Flowable2. On subscription it checks the
 * subscriber array and wraps each rail's subscriber through FlowableConcatMap.subscribe, using the
 * same mapper, prefetch and error mode for all of them. It then subscribes the source with those
 * wrappers, so rail i of the source feeds subscriber i, and its parallelism is the source's.
 */
package unnamed;

public final class FlatMapOperator<T, R> extends Flowable2<R> {

    public final Flowable2<T> source;

    public final ThrowingFunction<? super T, ? extends Publisher<? extends R>> mapper;

    public final int prefetch;

    public final ErrorMode errorMode;

    public FlatMapOperator(Flowable2<T> source,
                           ThrowingFunction<? super T, ? extends Publisher<? extends R>> mapper, int prefetch,
                           ErrorMode errorMode) {
        this.source = source;
        this.mapper = ObjectHelper.requireNonNull(mapper, "mapper");
        this.prefetch = prefetch;
        this.errorMode = ObjectHelper.requireNonNull(errorMode, "errorMode");
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    @Override
    public void subscribeActual(Subscriber<? super R>[] subscribers) {
        // When validation fails, nothing is subscribed to the source.
        if (!validate(subscribers)) {
            return;
        }

        int n = subscribers.length;
        Subscriber<T>[] parents = new Subscriber[n];

        for (int i = 0; i < n; i++) {
            parents[i] = FlowableConcatMap.subscribe(subscribers[i], mapper, prefetch, errorMode);
        }

        source.subscribeActual(parents);
    }
}
