/*
 * Four shared single-thread task queues, each backed by its own ThreadPoolExecutor. Tasks go in
 * through addTask and are wrapped in SafeTask so that an exception in one task is logged instead
 * of escaping. Each executor runs its queued tasks one at a time, in order.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public static ThreadPoolManager defaultInstance = new ThreadPoolManager();
    public static ThreadPoolManager networkInstance = new ThreadPoolManager();
    public static ThreadPoolManager ioInstance = new ThreadPoolManager();
    public static ThreadPoolManager cpuInstance = new ThreadPoolManager();
    public ThreadPoolExecutor executor;


    public ThreadPoolManager() {
        // The queue holds at most 5000 waiting tasks; further tasks are rejected until space frees
        // up.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(5000);
        // With zero core threads and at most one thread, tasks wait in the queue and a single
        // worker runs them in turn. The worker exits after 60 seconds without work.
        executor = new ThreadPoolExecutor(0, 1, 60000, TimeUnit.MILLISECONDS, workQueue);
    }

    public static ThreadPoolManager getIoInstance() {
        return ioInstance;
    }

    public static ThreadPoolManager getCpuInstance() {
        return cpuInstance;
    }

    public void addTask(Task4 command) {

        try {
            executor.execute(new SafeTask(command));
        } catch (RejectedExecutionException e) {
            // A rejected task is only logged and is dropped, not retried.
            Logger7.error("TaskThread", "addToQueue() Exception has happened!Form rejected execution");
        }

    }

    public static class SafeTask implements Runnable {
        public Runnable task;

        public SafeTask(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (this.task != null) {
                // Only Exception is caught, so an Error from the task still reaches the worker
                // thread.
                try {
                    this.task.run();
                } catch (Exception e) {
                    Logger7.error("TaskThread", "InnerTask : Exception has happened,From internal operations!");
                }
            }

        }
    }
}
