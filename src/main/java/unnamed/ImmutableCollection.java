/*
 * A read-only collection base class. Every mutator throws UnsupportedOperationException.
 * Subclasses supply contains, iterator and isPartialView, and both toArray forms fill arrays
 * through copyInto, which walks iterator. asList builds its list view once and caches it. The
 * nested builders grow a backing array with expandedCapacity as elements are added one at a time.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public abstract class ImmutableCollection<E> extends AbstractCollection<E> implements Serializable {
    /**
     * Caches the list view from the first asList call. It is transient, so after deserialization
     * it starts empty again and is rebuilt on demand.
     */
    public transient ListView<E> asList;

    @Override
    public abstract boolean contains(Object obj);

    public abstract boolean isPartialView();

    @Override
    public abstract UnmodifiableIterator<E> iterator();

    /**
     * This mutator and the other five below are final and always throw, so no subclass can make
     * the collection writable through them.
     */
    @Override
    @Deprecated
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        int size = size();
        if (size == 0) {
            // An empty collection returns the shared ObjectArrays.EMPTY_ARRAY instead of
            // allocating a new one.
            return ObjectArrays.EMPTY_ARRAY;
        }
        Object[] objArr = new Object[size];
        copyInto(objArr, 0);
        return objArr;
    }

    @Override
    public final <T> T[] toArray(T[] tArr) {
        Checks.checkNotNull(tArr);
        int size = size();
        // A too-small array is replaced by a new one of the same type. In a larger array, the slot
        // right after the last element is set to null: for a length of 5 and a size of 3, tArr[3]
        // becomes null and tArr[4] is left as it was.
        if (tArr.length < size) {
            tArr = ObjectArrays.newArrayOfType(tArr, size);
        } else if (tArr.length > size) {
            tArr[size] = null;
        }
        copyInto(tArr, 0);
        return tArr;
    }

    /**
     * Writes elements in iteration order starting at index i and returns the next free index, so
     * calls can be chained across arrays. The caller must provide enough room.
     */
    public int copyInto(Object[] objArr, int i) {
        UnmodifiableIterator it = iterator();
        while (it.hasNext()) {
            objArr[i] = it.next();
            i++;
        }
        return i;
    }

    public ListView<E> asList() {
        ListView<E> listView = this.asList;
        if (listView != null) {
            return listView;
        }
        ListView<E> createAsList = createAsList();
        this.asList = createAsList;
        return createAsList;
    }

    /**
     * Size 0 gives the empty view, size 1 a singleton holding the only element, and anything
     * larger wraps an array copy from toArray.
     */
    public ListView<E> createAsList() {
        int size = size();
        if (size == 0) {
            return ListView.empty();
        }
        if (size != 1) {
            return new RegularImmutableList<>(this, toArray());
        }
        return ListView.singleton(iterator().next());
    }

    public abstract static class Builder<E> {
        public static int expandedCapacity(int i, int i2) {
            int i3 = i2;
            // A negative requested size means the count overflowed int.
            if (i3 < 0) {
                throw new AssertionError("cannot store more than MAX_VALUE elements");
            }
            // Grow by about half, or up to the next power of two if that is not enough
            int i4 = i + (i >> 1) + 1;
            if (i4 < i3) {
                // Trace: for a capacity of 10 and a need of 12, 10 + 5 + 1 = 16 is enough. For a
                // need of 40, 16 is too small, so highestOneBit(39) = 32, shifted once, gives 64.
                i4 = Integer.highestOneBit(i3 - 1) << 1;
            }
            // If the addition overflows into a negative value, the capacity is capped at
            // Integer.MAX_VALUE.
            if (i4 < 0) {
                return Integer.MAX_VALUE;
            }
            return i4;
        }

        public Builder<E> addAll(Iterator<? extends E> it) {
            while (it.hasNext()) {
                add(it.next());
            }
            return this;
        }

        public abstract Builder<E> add(E e);
    }

    public abstract static class ArrayBuilder<E> extends Builder<E> {
        public Object[] contents;
        public int size;

        /**
         * Reallocates only when the array is shorter than i, growing to expandedCapacity and
         * copying the existing contents across.
         */
        private void ensureCapacity(int i) {
            Object[] objArr = this.contents;
            if (objArr.length < i) {
                this.contents = ObjectArrays.copyOf(objArr, expandedCapacity(objArr.length, i));
            }
        }

        public ArrayBuilder(int i) {
            ArgumentChecks.checkNonnegative(i, "initialCapacity");
            this.contents = new Object[i];
            this.size = 0;
        }

        @Override
        public ArrayBuilder<E> add(E e) {
            // The element is checked before any capacity change, so a rejected element leaves size
            // and contents as they were.
            Checks.checkNotNull(e);
            ensureCapacity(this.size + 1);
            Object[] objArr = this.contents;
            int i = this.size;
            // size is read into i and advanced before the store, so the element lands at the old
            // size index.
            this.size = i + 1;
            objArr[i] = e;
            return this;
        }
    }
}
