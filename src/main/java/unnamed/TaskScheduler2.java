/*
 * Contract for running Runnables after a delay, once or repeatedly, with start, stop and release
 * lifecycle calls.
 */
package unnamed;

public interface TaskScheduler2 {
    void scheduleRepeating(Runnable runnable, long delay);

    void start();
    void schedule(Runnable runnable, long delay);
    void stop();
    void release();
    void scheduleDelayed(Runnable runnable, long delay);
}
