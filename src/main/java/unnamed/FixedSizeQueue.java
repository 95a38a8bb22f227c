/*
 * Wraps an ArrayDeque and trims from the front after each add, so iteration runs oldest to newest
 * over at most capacity items.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

/** The newest values up to a fixed count: adding to a full queue drops the oldest. */
public class FixedSizeQueue<T> implements Iterable<T> {

    private final int capacity;
    private final ArrayDeque<T> items = new ArrayDeque<>();

    public FixedSizeQueue(int capacity) {
        this.capacity = capacity;
    }

    public void add(T value) {
        // ArrayDeque rejects null, so adding null throws NullPointerException.
        items.addLast(value);
        // A loop rather than a single removal, so the bound holds for any capacity; with capacity
        // 0 or less, every add leaves the queue empty. For example, capacity 3 holding a,b,c
        // becomes b,c,d after adding d.
        while (items.size() > capacity) {
            items.removeFirst();
        }
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
