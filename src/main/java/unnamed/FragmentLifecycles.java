/*
 * Builds a LifecycleTransformer whose end signal fires when the lifecycle stream reaches the event
 * that closes the stage it was in at bind time. The first event is taken as the current stage and
 * mapped through endOf, and every later event is compared with that end.
 */
package unnamed;

import io.reactivex.Observable;

/** Binds a stream to a fragment's lifecycle: it ends at the event that undoes the one it began in. */
public final class FragmentLifecycles {
    private FragmentLifecycles() {
    }

    /**
     * The stream is subscribed to twice and must replay the current event. Bound while RESUME, the
     * transformer ends at PAUSE. Bound at STOP, it lets START and RESUME pass and ends at
     * DESTROY_VIEW.
     */
    public static <T> LifecycleTransformer<T> bindFragment(Observable<LifecycleEvent> lifecycle) {
        // take(1) reads the event the fragment is in now; skip(1) passes over that same (replayed) event
        return new LifecycleTransformer<>(Observable.combineLatest(
                lifecycle.take(1).map(FragmentLifecycles::endOf), lifecycle.skip(1), (end, now) -> now == end)
                .filter(ended -> ended));
    }

    /** The event that ends what began at the given one; after DETACH the fragment has no lifecycle left. */
    static LifecycleEvent endOf(LifecycleEvent event) {
        // DETACH, or any event not listed, throws. Through the map, that error reaches the
        // transformer's stream.
        switch (event) {
            case ATTACH:
                return LifecycleEvent.DETACH;
            case CREATE:
                return LifecycleEvent.DESTROY;
            case CREATE_VIEW:
                return LifecycleEvent.DESTROY_VIEW;
            case START:
                return LifecycleEvent.STOP;
            case RESUME:
                return LifecycleEvent.PAUSE;
            // PAUSE closes at STOP, because the fragment is already paused and the next closing
            // event is STOP.
            case PAUSE:
                return LifecycleEvent.STOP;
            case STOP:
                // STOP maps to DESTROY_VIEW, so binding while stopped survives a later restart.
                return LifecycleEvent.DESTROY_VIEW;
            case DESTROY_VIEW:
                return LifecycleEvent.DESTROY;
            case DESTROY:
                return LifecycleEvent.DETACH;
            default:
                throw new IllegalStateException("Cannot bind to Fragment lifecycle after it has been detached");
        }
    }
}
