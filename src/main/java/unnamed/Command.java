/*
 * Interface for a unit of work that can be executed and cancelled.
 */
package unnamed;

public interface Command {
    void execute();
    void cancel();
}
