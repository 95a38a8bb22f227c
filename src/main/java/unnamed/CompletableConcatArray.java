/*
 * Completable that subscribes to CompletableSources taken from a fixed array, or collected from an
 * Iterable at subscription time, and ends with whichever source terminates first. Every source is
 * subscribed in turn and shares one CompositeDisposable and one AtomicBoolean. The first inner
 * completion or error flips the flag, disposes the rest and is forwarded downstream, while later
 * errors go to RxJavaPlugins.onError. With no sources the observer completes at once.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CompletableConcatArray extends Completable {
    /**
     * Used only when sources is null; iterated afresh on each subscription.
     */
    public final Iterable<? extends CompletableSource> sourceIterable;
    public final CompletableSource[] sources;

    public CompletableConcatArray(CompletableSource[] completableSourceArray, Iterable<? extends CompletableSource> iterable) {
        this.sources = completableSourceArray;
        this.sourceIterable = iterable;
    }

    @Override
    public void subscribeActual(CompletableObserver completableObserver) {
        int n;
        CompletableSource[] completableSourceArray = this.sources;
        // Iterable path: sources are copied into a buffer starting at eight slots, with n counting
        // the filled slots.
        if (completableSourceArray == null) {
            completableSourceArray = new CompletableSource[8];
            try {
                Iterator<? extends CompletableSource> iterator = this.sourceIterable.iterator();
                n = 0;
                while (iterator.hasNext()) {
                    CompletableSource[] grown;
                    CompletableSource completableSource = iterator.next();
                    if (completableSource == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), completableObserver);
                        return;
                    }
                    // A full buffer grows by a quarter, so 8 slots become 10, then 12, then 15,
                    // and the next write always fits.
                    if (n == completableSourceArray.length) {
                        grown = new CompletableSource[n + (n >> 2)];
                        System.arraycopy(completableSourceArray, 0, grown, 0, n);
                        completableSourceArray = grown;
                    }
                    grown = completableSourceArray;
                    int next = n + 1;
                    grown[n] = completableSource;
                    n = next;
                    completableSourceArray = grown;
                }
            }
            catch (Throwable throwable) {
                // Any exception from the iterator is passed through RxPlugins.throwIfFatal and, if
                // that returns, sent to the observer as an error.
                RxPlugins.throwIfFatal(throwable);
                EmptyDisposable.error(throwable, completableObserver);
                return;
            }
        } else {
            n = completableSourceArray.length;
        }
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // The observer receives the shared container before any source is subscribed, so it can
        // dispose all inner subscriptions through it.
        completableObserver.onSubscribe(compositeDisposable);
        AtomicBoolean atomicBoolean = new AtomicBoolean();
        for (int i = 0; i < n; ++i) {
            Object object = completableSourceArray[i];
            // Stops subscribing further sources once the container is disposed, which happens when
            // an earlier source terminated synchronously or the observer disposed.
            if (compositeDisposable.isDisposed()) {
                return;
            }
            if (object == null) {
                object = new NullPointerException("One of the sources is null");
                if (atomicBoolean.compareAndSet(false, true)) {
                    compositeDisposable.dispose();
                    completableObserver.onError((Throwable)object);
                } else {
                    RxJavaPlugins.onError((Throwable)object);
                }
                return;
            }
            ((CompletableSource)object).subscribe(new ConcatInnerObserver(atomicBoolean, compositeDisposable, completableObserver));
        }
        // With no sources there is no inner observer to complete, so completion is signalled here
        // directly.
        if (n == 0) {
            completableObserver.onComplete();
        }
    }

    /**
     * Per-source observer; all instances share once, parent and downstream, so at most one
     * terminal signal reaches downstream.
     */
    public static final class ConcatInnerObserver
    implements CompletableObserver {
        public final CompletableObserver downstream;
        public final AtomicBoolean once;
        public final CompositeDisposable parent;
        public Disposable2 upstream;

        public ConcatInnerObserver(AtomicBoolean atomicBoolean, CompositeDisposable compositeDisposable, CompletableObserver completableObserver) {
            this.once = atomicBoolean;
            this.parent = compositeDisposable;
            this.downstream = completableObserver;
        }

        @Override
        public void onComplete() {
            if (this.once.compareAndSet(false, true)) {
                // Removes this source's own disposable before disposing the container, so only the
                // other sources are cancelled.
                this.parent.delete(this.upstream);
                this.parent.dispose();
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            if (this.once.compareAndSet(false, true)) {
                this.parent.delete(this.upstream);
                this.parent.dispose();
                this.downstream.onError(throwable);
            } else {
                RxJavaPlugins.onError(throwable);
            }
        }

        @Override
        public void onSubscribe(Disposable2 disposable2) {
            this.upstream = disposable2;
            this.parent.add(disposable2);
        }
    }
}
