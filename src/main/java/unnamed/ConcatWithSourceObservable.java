/*
 * Emits every item of the first source. When that source completes, it subscribes to the second
 * source and relays its items, so the downstream sees one stream that completes only after both
 * have completed. One ConcatMainObserver serves both subscriptions. Its SequentialDisposable is
 * handed to the downstream once, and each onSubscribe swaps in the current upstream, so disposing
 * from downstream reaches whichever source is active.
 */
package unnamed;

public final class ConcatWithSourceObservable<T> extends UpstreamObservable<T, T> {

    public static final class ConcatMainObserver<T> implements Observer2<T> {
        public final SequentialDisposable arbiter;
        public final Observer2<? super T> downstream;
        /**
         * True while the first source runs. It flips once, on the first completion, so only the
         * second completion is passed downstream.
         */
        public boolean inFirstSource;
        public final SingleSource<? extends T> other;

        public ConcatMainObserver(Observer2<? super T> observer2, SingleSource<? extends T> singleSource) {
            this.downstream = observer2;
            this.other = singleSource;
            this.inFirstSource = true;
            this.arbiter = new SequentialDisposable();
        }

        public void onComplete() {
            // The first source's completion hands over to other; other's completion ends the
            // stream.
            if (this.inFirstSource) {
                this.inFirstSource = false;
                this.other.subscribe(this);
                return;
            }
            this.downstream.onComplete();
        }

        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        public void onSubscribe(Disposable2 disposable2) {
            this.arbiter.replace(disposable2);
        }
    }

    public final SingleSource<? extends T> other;

    public ConcatWithSourceObservable(SingleSource<T> singleSource, SingleSource<? extends T> singleSource2) {
        super(singleSource);
        this.other = singleSource2;
    }

    @Override
    public void subscribeActual(Observer2<? super T> observer2) {
        ConcatMainObserver concatMainObserver = new ConcatMainObserver(observer2, this.other);
        observer2.onSubscribe(concatMainObserver.arbiter);
        this.source.subscribe(concatMainObserver);
    }
}
