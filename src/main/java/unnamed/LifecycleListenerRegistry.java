/*
 * Keeps weakly held lifecycle observers and forwards start, stop and destroy events to them. It
 * remembers the last state so that an observer added later gets that state replayed at once.
 * Because the set is backed by a WeakHashMap, an observer that nothing else references can drop
 * out without a removeObserver call. The dispatch loops iterate over CollectionUtils.snapshot of
 * the set rather than the set itself.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleListenerRegistry implements LifecycleOwner {
    public boolean destroyed;
    public final Set<LifecycleObserver> observers = Collections.newSetFromMap(new WeakHashMap());
    public boolean started;

    @Override
    public void removeObserver(@NonNull LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void addObserver(@NonNull LifecycleObserver observer) {
        observers.add(observer);
        // destroyed is checked first and is never cleared. Once destroyed, every new observer gets
        // onDestroy even if started is still true.
        if (destroyed) {
            observer.onDestroy();
        } else if (started) {
            observer.onStart();
        } else {
            observer.onStop();
        }
    }

    public void dispatchDestroy() {
        destroyed = true;
        Iterator it = CollectionUtils.snapshot(observers).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onDestroy();
        }
    }

    public void dispatchStart() {
        started = true;
        Iterator it = CollectionUtils.snapshot(observers).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onStart();
        }
    }

    public void dispatchStop() {
        started = false;
        Iterator it = CollectionUtils.snapshot(observers).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onStop();
        }
    }
}
