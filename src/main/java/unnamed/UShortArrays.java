/*
 * Presents a short array as a read-only Collection of UnsignedShort values. An instance wraps the
 * array it is given without copying it. The static helpers that take a short array hold the real
 * logic, and the instance methods delegate to them with the stored array. Lookups unbox
 * UnsignedShort arguments and search the array, so arguments of any other type are never found.
 * Every mutating Collection method throws UnsupportedOperationException, though the static
 * setElement can still write into a raw array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ExperimentalUnsignedTypes
    @SinceKotlin(version = "1.3")
    public final class UShortArrays implements Collection, KMappedMarker {
        /**
         * Public and shared with whoever built the wrapper, so changes to this array show up in
         * contains, equals, hashCode and the string form.
         */
        @NotNull
        public final short[] storage;

        /**
         * Returns the size of the collection.
         */
        @Override
        public final int size() {
            // Equals the array length, which cannot change after construction because Java arrays
            // have a fixed length.
            return count();
        }


        /**
         * Checks if all elements of the specified collection are contained in this collection.
         */
        @Override
        public boolean containsAll(@NotNull Collection elements) { return containsAllElements(storage, elements); }


        /**
         * Checks if the specified element is contained in this collection.
         */
        @Override
        public final boolean contains(Object element) {
            boolean result;
            // Anything other than an UnsignedShort, including null, returns false rather than
            // throwing.
            if (element instanceof UnsignedShort) {
                result = containsValue(((UnsignedShort) element).unbox());
            } else {
                result = false;
            }

            return result;
        }


        @Override
        public boolean isEmpty() {
            return storageIsEmpty(this.storage);
        }

        @Override
        public Object[] toArray() {
            return CollectionToArray.toArray(this);
        }

        @Override
        public Object[] toArray(Object[] array) {
            return CollectionToArray.toArray(this, array);
        }

        @Override
        public boolean equals(Object other) {
            return storageEquals(this.storage, other);
        }

        @Override
        public int hashCode() {
            return storageHashCode(this.storage);
        }

        @Override
        public String toString() {
            return storageToString(this.storage);
        }

    @PublishedApi
    public UShortArrays(@NotNull short[] storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        this.storage = storage;
    }

    @PublishedApi
    @NotNull
    public static short[] checkStorage(@NotNull short[] storage) {
        Intrinsics.checkNotNullParameter(storage, "storage");
        return storage;
    }

    @NotNull
    public static final UShortArrays wrap(@NotNull short[] v) {
        Intrinsics.checkNotNullParameter(v, "v");
        return new UShortArrays(v);
    }

    @NotNull
    public static short[] createStorage(int size) {
        // Allocates a zero-filled array of the given size; a negative size throws
        // NegativeArraySizeException.
        return checkStorage(new short[size]);
    }

    public int count() {
        return sizeOf(this.storage);
    }

    public boolean containsValue(short element) {
        return containsElement(this.storage, element);
    }

    @Override
    @NotNull
    public ShortIterator iterator() {
        return iteratorOf(this.storage);
    }

    /**
     * Walks the array from index 0 forward and keeps only a reference to it, so writes made during
     * iteration are seen by later calls.
     */
    public static final class ArrayIterator extends ShortIterator {

        public final short[] array;
        public int index;

        public ArrayIterator(@NotNull short[] array) {
            super();
            Intrinsics.checkNotNullParameter(array, "array");
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return this.index < this.array.length;
        }

        @Override
        public short nextShort() {
            // Copies the field first so that a failed call leaves index unchanged; for a 3-element
            // array, the fourth call throws NoSuchElementException with the message 3.
            int index = this.index;
            if (index < array.length) {
                this.index++;
                return UnsignedShort.box(array[index]);
            } else {
                throw new NoSuchElementException(String.valueOf(index));
            }
        }
    }


    @NotNull
    public static ShortIterator iteratorOf(short[] array) {
        return new ArrayIterator(array);
    }

    /**
     * Does no bounds check of its own, so an index outside 0..length-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final short getElement(short[] array, int index) {
        return UnsignedShort.box(array[index]);
    }

    public static final void setElement(short[] array, int index, short value) {
        array[index] = value;
    }

    public static int sizeOf(short[] array) {
        return array.length;
    }

    public static boolean storageIsEmpty(short[] array) {
        return array.length == 0;
    }

    public static boolean containsElement(short[] array, short element) {
        return UArraysKt.contains(array, element);
    }

    public static boolean containsAllElements(short[] array, @NotNull Collection<UnsignedShort> elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // An empty elements collection gives true; otherwise the loop stops at the first element
        // that is not an UnsignedShort or is not in the array.
        if (!elements.isEmpty()) {
            Iterator<?> iterator = elements.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (!(element instanceof UnsignedShort && UArraysKt.contains(array, ((UnsignedShort) element).unbox()))) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean storageEquals(short[] array, @Nullable Object other) {
        // Only another UShortArrays can be equal, and the two arrays are compared with
        // Intrinsics.areEqual.
        return other instanceof UShortArrays && Intrinsics.areEqual(array, ((UShortArrays) other).getStorage());
    }

    public static int storageHashCode(short[] array) {
        // Uses the content-based Arrays.hashCode, so equal contents give equal hashes; a null
        // array hashes to 0.
        return array != null ? Arrays.hashCode(array) : 0;
    }

    @NotNull
    public static String storageToString(short[] array) {
        // For storage {1, 2} this gives UShortArray(storage=[1, 2]), with values printed as signed
        // Java shorts.
        return "UShortArray(storage=" + Arrays.toString(array) + ")";
    }

    @NotNull
    public final short[] getStorage() {
        return this.storage;
    }

    public static final boolean equalsStorage(@NotNull short[] first, @NotNull short[] second) {
        return Intrinsics.areEqual(first, second);
    }

        @Override
        public void clear() {
            // All the mutators, including addElement, throw with this same message, which keeps
            // the collection read-only through this interface.
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @Override
        public boolean remove(Object element) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @Override
        public boolean addAll(Collection elements) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @Override
        public boolean removeAll(Collection elements) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @Override
        public boolean retainAll(Collection elements) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @Override
        public boolean add(Object element) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        public boolean addElement(short element) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }

        @PublishedApi
        public static void initMarker() {
        }
    }
