/*
 * Read-only collection view over an int array whose elements are read as unsigned ints. Most logic
 * sits in static methods that take the raw int[]; instance methods pass the storage field to them,
 * so callers can work on a bare array or on this wrapper. The array is kept by reference, not
 * copied. Every mutating Collection method and addInt throws UnsupportedOperationException,
 * although setElement writes straight into an array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.NoSuchElementException;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ExperimentalUnsignedTypes
@SinceKotlin(version = "1.3")
public final class UIntArray implements Collection, KMappedMarker {
    @NotNull
    public final int[] storage;

    @PublishedApi
    public UIntArray(@NotNull int[] iArr) {
        Intrinsics.checkNotNullParameter(iArr, "storage");
        // The array is stored as given, so later writes to it, for example through setElement,
        // show through this wrapper.
        this.storage = iArr;
    }

    @NotNull
    public final int[] getStorage() {
        return this.storage;
    }

    /**
     * Performs only a null check and returns the same array, which lets allocate pass its new
     * array through unchanged.
     */
    @PublishedApi
    @NotNull
    public static int[] requireStorage(@NotNull int[] iArr) {
        Intrinsics.checkNotNullParameter(iArr, "storage");
        return iArr;
    }

    public static boolean arrayContains(int[] iArr, int i) {
        return ArraysKt.contains(iArr, i);
    }

    /**
     * getElement and setElement do no bounds checks of their own, so an index outside 0 to
     * length-1 throws ArrayIndexOutOfBoundsException from the array access; the int bits are kept,
     * so a stored -1 reads as the largest unsigned value.
     */
    public static final int getElement(int[] iArr, int i) {
        return UInt.constructorImpl(iArr[i]);
    }

    public static int sizeOf(int[] iArr) {
        return iArr.length;
    }

    @NotNull
    public static UIntIterator iterator(int[] iArr) {
        return new UIntArrayIterator(iArr);
    }

    public static final void setElement(int[] iArr, int i, int i2) {
        iArr[i] = i2;
    }

    @Override
    public boolean isEmpty() {
        return isEmptyArray(this.storage);
    }

    public static boolean isEmptyArray(int[] iArr) {
        return iArr.length == 0;
    }

    @PublishedApi
    public static void markerInit() {
    }

    /**
     * An empty collection is contained in any array, even an empty one. Otherwise every element
     * must be a UInt found in the array, and a single non-UInt element makes the result false.
     * Duplicates each need only one match, so [7, 7] is contained in [7].
     */
    public static boolean arrayContainsAll(int[] iArr, @NotNull Collection<UInt> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        if (collection.isEmpty()) {
            return true;
        }
        for (Object element : collection) {
            if (!(element instanceof UInt && ArraysKt.contains(iArr, ((UInt) element).unboxImpl()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Allocates a zero-filled array of i ints; a negative i throws NegativeArraySizeException.
     */
    @NotNull
    public static int[] allocate(int i) {
        return requireStorage(new int[i]);
    }

    @Override
    public boolean add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Only another UIntArray can be equal, decided by Intrinsics.areEqual on the two storage
     * arrays; any other type, including a raw int[], is unequal.
     */
    public static boolean arrayEquals(int[] iArr, @Nullable Object obj) {
        return (obj instanceof UIntArray) && Intrinsics.areEqual(iArr, ((UIntArray) obj).getStorage());
    }

    public static final boolean storageEquals(@NotNull int[] iArr, @NotNull int[] other) {
        return Intrinsics.areEqual(iArr, other);
    }

    /**
     * Hash comes from the array contents via Arrays.hashCode, and a null array hashes to 0.
     */
    public static int arrayHashCode(int[] iArr) {
        return iArr != null ? Arrays.hashCode(iArr) : 0;
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Only boxed UInt values can match, so an Integer argument returns false even when the same
     * bits are stored.
     */
    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof UInt) {
            return containsInt(((UInt) obj).unboxImpl());
        }
        return false;
    }

    public boolean containsInt(int i) {
        return arrayContains(this.storage, i);
    }

    @Override
    public boolean containsAll(@NotNull Collection collection) {
        return arrayContainsAll(this.storage, collection);
    }

    @Override
    public boolean equals(Object obj) {
        return arrayEquals(this.storage, obj);
    }

    public int getSize() {
        return sizeOf(this.storage);
    }

    @Override
    public final int size() {
        return getSize();
    }

    @Override
    public int hashCode() {
        return arrayHashCode(this.storage);
    }

    @Override
    @NotNull
    public UIntIterator iterator() {
        return iterator(this.storage);
    }

    @Override
    public boolean remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public boolean addInt(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public String toString() {
        return storageToString(this.storage);
    }

    @NotNull
    public static final UIntArray wrap(@NotNull int[] iArr) {
        Intrinsics.checkNotNullParameter(iArr, "v");
        return new UIntArray(iArr);
    }

    @Override
    public Object[] toArray() {
        return CollectionToArray.toArray(this);
    }

    @Override
    public Object[] toArray(Object[] tArr) {
        return CollectionToArray.toArray(this, tArr);
    }

    /**
     * For storage {1, 2} this gives UIntArray(storage=[1, 2]); Arrays.toString prints signed ints,
     * so a stored -1 appears as -1.
     */
    @NotNull
    public static String storageToString(int[] iArr) {
        return "UIntArray(storage=" + Arrays.toString(iArr) + ")";
    }

    /**
     * Walks the array from position 0 upward; index holds the position of the next element to
     * return.
     */
    public static final class UIntArrayIterator extends UIntIterator {
        public int index;
        public final int[] array;

        public UIntArrayIterator(@NotNull int[] array) {
            super();
            Intrinsics.checkNotNullParameter(array, "array");
            this.array = array;
        }

        @Override
        public boolean hasNext() {
            return index < array.length;
        }

        @Override
        public int nextUInt() {
            // Reads the fields into locals, checks the bound and then advances. For a 2-element
            // array, the first two calls return elements 0 and 1, and the third throws
            // NoSuchElementException with message 2.
            int index = this.index;
            int[] array = this.array;
            if (index >= array.length) {
                throw new NoSuchElementException(String.valueOf(this.index));
            }
            this.index = index + 1;
            return UInt.constructorImpl(array[index]);
        }
    }
}
