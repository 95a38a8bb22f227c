/*
 * Contract for a task that can be started and cancelled.
 */
package unnamed;

public interface Task3 {
    void start();
    void cancel();
}
