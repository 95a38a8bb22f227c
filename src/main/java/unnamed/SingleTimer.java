/*
 * Emits the value 0 once, after a delay on the given scheduler. The observer gets the timer handle
 * first, and the handle then stores the scheduled task through the helper's replace call, so its
 * dispose and isDisposed calls act on that task.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleTimer extends FlowableSource<Long> {

    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public SingleTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final MaybeObserver<? super Long> observer) {
        TimerObserver parent = new TimerObserver(observer);
        observer.onSubscribe(parent);
        // Scheduling comes after onSubscribe, so the observer already has the handle when the task
        // is stored in it.
        parent.replace(scheduler.scheduleDirect(parent, delay, unit));
    }

    public static final class TimerObserver extends AtomicReference<Disposable2>
    implements Disposable2, Runnable {

        public static final long serialVersionUID = 2875964065294031672L;

        public final MaybeObserver<? super Long> downstream;

        public TimerObserver(MaybeObserver<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            // On success the only value emitted is 0; the timer never calls onComplete or onError.
            downstream.onSuccess(0L);
        }

        public void replace(Disposable2 d) {
            DisposableHelper.replace(this, d);
        }
    }

}
