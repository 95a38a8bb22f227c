/*
 * RxJava Scheduler that runs work on the calling thread and blocks that thread with sleeps for any
 * delays. scheduleDirect runs the task at once, or after sleeping. A worker keeps a priority queue
 * ordered by execution time and then sequence. The first enqueue call drains that queue on its own
 * thread, while calls made during the drain only add to it. Delayed tasks are wrapped in
 * SleepingRunnable, which sleeps until their time when reached. Disposing a worker stops the drain
 * and drops what is left.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scheduler that runs tasks on the calling thread,
 * sleeping before tasks with delays.
 */
public final class SleepingScheduler extends Scheduler {

    public static final SleepingScheduler INSTANCE = new SleepingScheduler();

    public static SleepingScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable run) {

        // Going through RxJavaPlugins.onSchedule lets an installed schedule hook wrap the task.
        // The task has finished by the time this returns, so EmptyDisposable is returned.
        RxJavaPlugins.onSchedule(run).run();

        return EmptyDisposable.INSTANCE;
    }

    @Override
    @NonNull
    public Disposable scheduleDirect(@NonNull Runnable run, long delay,
                                     TimeUnit unit) {
        try {
            // Blocks the caller for the whole delay, and TimeUnit.sleep returns immediately for a
            // delay of zero or less. An interrupt restores the interrupt flag, reports to onError
            // and skips the task.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }

        return EmptyDisposable.INSTANCE;
    }

    @Override
    @NonNull
    public Scheduler.Worker createWorker() {
        return new SleepingWorker();
    }

    public static final class SleepingRunnable implements Runnable {
        public final Runnable runnable;

        public final SleepingWorker worker;

        public final long execTime;

        public SleepingRunnable(Runnable runnable, SleepingWorker worker, long execTime) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // Disposal is checked both before and after the sleep, so a worker disposed during the
            // wait doesn't run the task.
            if (worker.disposed) {
                return;
            }

            long scheduledTime = worker.now(TimeUnit.MILLISECONDS);
            // Sleeps only for the remaining time: execTime 1500 with now at 1200 sleeps 300 ms,
            // and a past execTime runs at once.
            if (execTime > scheduledTime) {
                try {
                    Thread.sleep(execTime - scheduledTime);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(ex);
                    return;
                }
            }

            if (!worker.disposed) {
                runnable.run();
            }
        }
    }

    public static final class SleepingWorker extends Scheduler.Worker
            implements Disposable {

        /**
         * Ordered by ScheduledRunnable.compareTo: earliest execTime first, then the lower sequence
         * number.
         */
        public final PriorityBlockingQueue<ScheduledRunnable> queue =
                new PriorityBlockingQueue<ScheduledRunnable>();

        /**
         * Counts enqueue calls not yet accounted for by the drain loop. Only the call that raises
         * it from 0 drains the queue.
         */
        public final AtomicInteger wip = new AtomicInteger();

        /**
         * Gives each task an increasing sequence number, so tasks with the same execTime run in
         * the order they were submitted.
         */
        public final AtomicInteger counter = new AtomicInteger();

        public volatile boolean disposed;

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run) {

            // Immediate tasks aren't wrapped in SleepingRunnable. The drain loop's disposed check
            // is their only guard.
            return enqueue(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        @NonNull
        public Disposable schedule(@NonNull Runnable run, long delay,
                                   @NonNull TimeUnit unit) {
            // Absolute time in milliseconds: with now at 1000 and a 2-second delay, execTime is
            // 3000. The same value orders the queue and sets the sleep target.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);
            return enqueue(new SleepingRunnable(run, this, execTime), execTime);
        }

        public Disposable enqueue(Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable sr = new ScheduledRunnable(run, execTime, counter.incrementAndGet());
            queue.add(sr);

            // Queue-drain pattern: the first caller runs the tasks itself. Calls made meanwhile,
            // including calls from inside a running task, only queue their task and increment wip.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                while (!disposed) {
                    ScheduledRunnable polled = queue.poll();
                    if (polled == null) {
                        // Subtracts the calls already covered. For example, if two tasks are
                        // enqueued during a run, wip goes from 1 to 3, and the first empty poll
                        // leaves 2, so polling resumes. The next empty poll subtracts 2, reaches 0
                        // and exits.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }

                    // Tasks cancelled through their DisposeTask are skipped even if they are still
                    // polled.
                    if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }

                // Once the worker is disposed, tasks still queued are dropped.
                queue.clear();
                return EmptyDisposable.INSTANCE;
            } else {
                // A task queued while another call is draining can still be cancelled: the
                // returned disposable flags it and removes it from the queue.
                return Disposables.fromRunnable(new DisposeTask(sr));
            }
        }

        @Override
        public void dispose() {
            // Only sets the flag. A drain in progress stops at its next loop check, and a
            // SleepingRunnable that is mid-sleep sees the flag after it wakes.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public final class DisposeTask implements Runnable {
            public final ScheduledRunnable task;

            public DisposeTask(ScheduledRunnable task) {
                this.task = task;
            }

            @Override
            public void run() {
                task.disposed = true;
                queue.remove(task);
            }
        }
    }

    public static final class ScheduledRunnable
            implements Comparable<ScheduledRunnable> {
        public final Runnable runnable;

        public final long execTime;

        public final int sequence;

        /**
         * volatile because DisposeTask may set it from another thread while the draining thread
         * reads it.
         */
        public volatile boolean disposed;

        public ScheduledRunnable(Runnable runnable, Long execTime,
                                 int sequence) {
            this.runnable = runnable;
            this.execTime = execTime;
            this.sequence = sequence;
        }

        @Override
        public int compareTo(ScheduledRunnable o) {
            // A tie on execTime falls back to sequence, so equal times keep submission order.
            int cmp = ObjectHelper.compare(execTime, o.execTime);
            if (cmp == 0) {
                return ObjectHelper.compare(sequence, o.sequence);
            }
            return cmp;
        }
    }
}
