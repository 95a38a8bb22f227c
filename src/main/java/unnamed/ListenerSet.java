/*
 * Keeps items in a copy-on-write set, so code iterating getListeners sees a snapshot while items
 * are added or removed. onResult adds an item and ignores duplicates, onUpdate removes it, and
 * onComplete removes all. The handler defaults to the main looper and can be replaced.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ListenerSet<T> implements ListenerContainer<T> {

    public CopyOnWriteArraySet<T> listeners = new CopyOnWriteArraySet<>();

    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onResult(T result) {
        listeners.add(result);
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete() {
        listeners.clear();
    }

    @Override
    public void onUpdate(T error) {
        listeners.remove(error);
    }

    public Set<T> getListeners() {
        return listeners;
    }
}
