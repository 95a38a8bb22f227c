/*
 * Emits 0L once after delay on scheduler and then completes, or signals a dt3 error if downstream
 * has made no request by then.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerFlowable extends fr3<Long> {

    public final long delay;
    public final TimeUnit unit;
    public final ds3 scheduler;

    public TimerFlowable(long delay, TimeUnit unit, ds3 scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void L5(ej7<? super Long> s) {
        TimerSubscriber ios = new TimerSubscriber(s);
        // Downstream receives the subscriber before the timer is scheduled, so request and cancel
        // can come before run.
        s.vvc(ios);
        ios.setResource(scheduler.vvf(ios, delay, unit));
    }
    public static final class TimerSubscriber
            extends AtomicReference<us3> implements fj7, Runnable {

        public static final long serialVersionUID = -2809475196591179431L;

        public final ej7<? super Long> downstream;

        /**
         * Volatile because request and run may be called on different threads.
         */
        public volatile boolean requested;

        public TimerSubscriber(ej7<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void request(long n) {
            // Any n that rh4.vvm accepts sets the flag. The amount does not matter, since at most
            // one value is sent.
            if (rh4.vvm(n)) {
                requested = true;
            }
        }

        @Override
        public void cancel() {
            eu3.vva(this);
        }

        @Override
        public void run() {
            // Skipped once the stored reference is eu3.DISPOSED.
            if (get() != eu3.DISPOSED) {
                if (requested) {
                    downstream.onNext(0L);
                    // fu3.INSTANCE replaces the stored resource before the terminal signal.
                    lazySet(fu3.INSTANCE);
                    downstream.onComplete();
                } else {
                    lazySet(fu3.INSTANCE);
                    downstream.onError(new dt3(
                            "Can't deliver value due to lack of requests"));
                }
            }
        }

        public void setResource(us3 d) {
            eu3.vvg(this, d);
        }
    }
}
