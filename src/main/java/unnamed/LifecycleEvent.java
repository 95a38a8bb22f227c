/*
 * Fragment lifecycle steps, declared in the order they occur, from ATTACH to DETACH.
 */
package unnamed;

/** The steps of a fragment's life that BaseLifecycleFragment and RxDialogFragment emit. */
public enum LifecycleEvent {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
