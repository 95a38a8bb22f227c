/*
 * Read-only adapter over an iterator of Map.Entry objects that yields each entry's key;
 * ReadOnlyMap's key-set view is built on it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class KeyIterator implements Iterator, c75 {

    public final Iterator iterator;

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        // Throws ClassCastException if the wrapped iterator yields anything other than a
        // Map.Entry.
        return ((Map.Entry) this.iterator.next()).getKey();
    }

    public KeyIterator(Iterator iterator) {
        super();
        this.iterator = iterator;
    }
}
