/*
 * Event loop tied to one thread: delayed tasks go to the shared DefaultDelayExecutor, and
 * wakeThread unparks the loop's thread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

import org.jetbrains.annotations.NotNull;

public abstract class ThreadEventLoop extends BaseEventLoop {

    public final void scheduleDelayed(long now, @NotNull QueuedEventLoop.ScheduledTask task) {
        // With assertions enabled, calling this on DefaultDelayExecutor.instance fails, so that
        // executor never hands tasks to itself.
        if (DebugFlags.assertionsEnabled() && this == DefaultDelayExecutor.instance) {
            throw new AssertionError();
        }
        DefaultDelayExecutor.instance.scheduleTask(now, task);
    }

    public final void wakeThread() {
        Thread thread = getThread();
        // The loop's own thread never unparks itself, and a current time source takes over
        // unparking when one is set.
        if (Thread.currentThread() != thread) {
            ParkingTimeSource timeSource = TimeSources.current();
            if (timeSource != null) {
                timeSource.unpark(thread);
            } else {
                LockSupport.unpark(thread);
            }
        }
    }

    @NotNull
    public abstract Thread getThread();
}
