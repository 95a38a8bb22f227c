/*
 * Callback receiving a state change as previous and current state values plus a flag.
 */
package unnamed;

public interface StateListener {
    void onUpdate(int previousState, int currentState, int flag);
}
