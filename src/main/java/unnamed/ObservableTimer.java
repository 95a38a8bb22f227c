/*
 * A completable that completes its observer once after a delay, using a TaskScheduler.
 * subscribeActual creates a TimerDisposable and passes it to the observer. It then schedules that
 * same object as the task and stores the scheduler's returned handle in it, so that disposal goes
 * through DisposalHelper on that handle.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTimer extends BaseCompletable {

    public final long delay;

    public final TimeUnit unit;

    public final TaskScheduler scheduler;

    public ObservableTimer(long delay, TimeUnit unit, TaskScheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(CompletionObserver observer) {
        TimerDisposable timerDisposable = new TimerDisposable(observer);
        // The observer receives the disposable before scheduling, so it holds it before the timer
        // can fire.
        observer.onSubscribe(timerDisposable);
        timerDisposable.setResource(this.scheduler.schedule(timerDisposable, this.delay, this.unit));
    }

    /**
     * The atomic reference holds the scheduled task's handle so that dispose and setResource can
     * act on it through DisposalHelper.
     */
    public static final class TimerDisposable extends AtomicReference<DisposableResource> implements DisposableResource, Runnable {
        public static final long serialVersionUID = 3167244060586201109L;
        public final CompletionObserver downstream;

        public TimerDisposable(CompletionObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            DisposalHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposalHelper.isDisposed(get());
        }

        @Override
        public void run() {
            // The timer emits no value and simply signals completion when the delay elapses.
            this.downstream.onComplete();
        }

        public void setResource(DisposableResource disposable) {
            DisposalHelper.replace(this, disposable);
        }
    }
}
