/*
 * Declares control of a runnable unit: merging, state queries, pausing, resuming and clearing.
 */
package unnamed;

public interface Playable {

    boolean mergeWith(Playable other);

    boolean canRestart();

    boolean isRunning();

    boolean isCancelled();

    boolean isComplete();

    void pause();

    void resume();

    void clear();

}
