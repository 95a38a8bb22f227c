/*
 * Operator that lags each source item by count positions. Its subscriber keeps the newest count
 * items in its own ArrayDeque and, once that is full, forwards the oldest before storing each new
 * one. Completion and error pass straight through, so the items still buffered at the end are
 * never emitted and the output is the source minus its last count items. Dispose calls go to the
 * upstream handle saved in onSubscribe.
 */
package unnamed;

import java.util.ArrayDeque;

public final class BufferOperator<T> extends UpstreamObservable<T, T> {
    public final int count;

    public BufferOperator(ObservableSource2<T> source, int count) {
        super(source);
        this.count = count;
    }

    @Override
    public void subscribeActual(Observer4<? super T> observer) {
        source.subscribe(new BufferSubscriber<>(observer, count));
    }

    public static final class BufferSubscriber<T> extends ArrayDeque<T> implements Observer4<T>, Disposable2 {

        public static final long serialVersionUID = -3807491841935125653L;

        public final Observer4<? super T> downstream;

        public final int count;

        public Disposable2 upstream;

        public BufferSubscriber(Observer4<? super T> downstream, int count) {
            super(count);
            this.downstream = downstream;
            this.count = count;
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(Disposable2 upstream) {
            if (DisposableHelper.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                // The subscriber passes itself downstream as the Disposable, so cancelling from
                // downstream reaches the saved upstream.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // once the buffer is full, emit the oldest item before storing the new one
            if (count == size()) {
                // Example with count 2 and source a, b, c, d: a and b are stored, c emits a, and d
                // emits b. c and d remain buffered and are lost on completion.
                downstream.onNext(poll());
            }
            offer(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
