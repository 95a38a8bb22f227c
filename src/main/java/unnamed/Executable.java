/*
 * Its one method receives the RequestQueue, so an implementation can reach that queue while it
 * runs.
 */
package unnamed;

/**
 * Something a RequestQueue can run.
 */
public interface Executable {
    void execute(RequestQueue queue);
}
