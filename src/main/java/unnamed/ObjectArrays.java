package unnamed;

/**
 * 提供对对象数组的静态实用方法。
 */
public final class ObjectArrays {

    /**
     * 复制原始数组为指定长度的新数组，超出原数组长度的部分为 null。
     *
     * @param original 要复制的数组
     * @param newLength 副本的长度
     * @return 与原数组类型相同、长度为 newLength 的新数组
     */
    public static <T> T[] copyOf(T[] original, int newLength) {
        // The copy keeps the runtime type of original; for example, a String[] stays a String[].
        Object[] objects = newArrayOfType(original, newLength);
        // Copies min(original.length, newLength) elements. For example, newLength 5 from a
        // 3-element array leaves indexes 3 and 4 null, while newLength 2 truncates.
        System.arraycopy(original, 0, objects, 0, Math.min(original.length, newLength));
        return (T[]) objects;
    }

    /**
     * Returns the element if it's non-null; otherwise throws a NullPointerException.
     */
    public static Object checkElementNotNull(Object element, int index) {
        if (element == null) {
            throw new NullPointerException("at index " + index);
        }
        return element;
    }

    /**
     * Returns the array if every element is non-null; otherwise throws a NullPointerException.
     */
    public static Object[] checkElementsNotNull(Object... array) {
        return checkElementsNotNullUpTo(array, array.length);
    }

    /**
     * Returns the array if every element before index {@code upTo} is non-null; otherwise
     * throws a NullPointerException.
     */
    public static Object[] checkElementsNotNullUpTo(Object[] array, int upTo) {
        // Only indexes below upTo are checked. An upTo beyond array.length throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < upTo; i++) {
            checkElementNotNull(array[i], i);
        }
        return array;
    }

    /**
     * Returns a new array of the given length with the same type as {@code reference}.
     *
     * @param reference any array of the desired type
     * @param length    the length of the new array
     */
    public static <T> T[] newArrayOfType(T[] reference, int length) {
        return ArrayCopies.newArray(reference, length);
    }

    /**
     * 空Object数组
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];
}
