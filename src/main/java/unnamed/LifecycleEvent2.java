/*
 * Enumerates lifecycle callbacks, declared in order from creation to destruction.
 */
package unnamed;

public enum LifecycleEvent2 {
    /** Constant for onCreate. */
    CREATE,
    /** Constant for onStart. */
    START,
    /** Constant for onResume. */
    RESUME,
    /** Constant for onPause. */
    PAUSE,
    /** Constant for onStop. */
    STOP,
    /** Constant for onDestroy. */
    DESTROY
}
