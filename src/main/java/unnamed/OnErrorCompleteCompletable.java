/*
 * Wraps an upstream completable so that errors accepted by a predicate become normal completion,
 * while other errors and completion pass through unchanged. subscribeInternal subscribes the
 * source with an inner observer that forwards onSubscribe and onComplete straight to the
 * downstream observer.
 */
package unnamed;

public final class OnErrorCompleteCompletable extends AbstractCompletable {

    public final UpstreamCompletable source;

    public final Condition<? super Throwable> predicate;

    public OnErrorCompleteCompletable(UpstreamCompletable source, Condition<? super Throwable> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeInternal(CompletionObserver observer) {
        source.subscribe(new OnErrorCompleteObserver(observer));
    }

    public final class OnErrorCompleteObserver implements CompletionObserver {

        public final CompletionObserver downstream;

        public OnErrorCompleteObserver(CompletionObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onError(Throwable e) {
            boolean b;
            try {
                // If the predicate itself throws and ErrorUtils.throwIfFatal(ex) returns, the
                // original error and the predicate's error reach downstream together in one
                // CombinedException.
                b = predicate.test(e);
            } catch (Throwable ex) {
                ErrorUtils.throwIfFatal(ex);
                downstream.onError(new CombinedException(e, ex));
                return;
            }

            if (b) {
                downstream.onComplete();
            } else {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            downstream.onSubscribe(d);
        }
    }
}
