/*
 * Subscribes every source at once and completes the downstream observer only after all of them
 * complete, or errors it on the first failure. One shared ConcatInnerObserver counts outstanding
 * completions and keeps every upstream Disposable in a CompositeDisposable that is handed
 * downstream. A shared AtomicBoolean lets exactly one terminal signal through.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableConcatArray2 extends Completable {

    public final CompletableSource[] sources;

    public CompletableConcatArray2(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(CompletableObserver actual) {
        CompositeDisposable set = new CompositeDisposable();

        AtomicBoolean once = new AtomicBoolean();
        // one extra count is released by the final onComplete() below, after all sources are subscribed
        ConcatInnerObserver inner = new ConcatInnerObserver(actual, once, set, sources.length + 1);
        // Downstream receives the set before any source is subscribed, so disposing it can stop
        // the loop below.
        actual.onSubscribe(set);

        for (CompletableSource c : sources) {
            if (set.isDisposed()) {
                return;
            }

            // A null entry disposes whatever was already subscribed and reports a
            // NullPointerException through the single-terminal guard.
            if (c == null) {
                set.dispose();
                inner.onError(new NullPointerException("A completable source is null"));
                return;
            }

            c.subscribe(inner);
        }

        // Releases the extra count: with two sources the counter starts at 3, so completion fires
        // only after both sources and this call.
        inner.onComplete();
    }


    public static final class ConcatInnerObserver extends AtomicInteger implements CompletableObserver {

        public static final long serialVersionUID = -8360547806504310570L;
        public final CompletableObserver actual;
        public final AtomicBoolean once;
        public final CompositeDisposable set;

        public ConcatInnerObserver(CompletableObserver actual, AtomicBoolean once, CompositeDisposable set, int count) {
            this.actual = actual;
            this.once = once;
            this.set = set;
            this.lazySet(count);
        }

        @Override
        public void onComplete() {
            if (decrementAndGet() == 0) {
                if (once.compareAndSet(false, true)) {
                    actual.onComplete();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Any error cancels all remaining sources; a later error after the terminal signal
            // goes to RxJavaPlugins.onError.
            set.dispose();
            if (once.compareAndSet(false, true)) {
                actual.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            set.add(d);
        }
    }
}
