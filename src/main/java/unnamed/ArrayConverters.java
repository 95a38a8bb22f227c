/*
 * Wraps an array as a fixed-size list backed by that same array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ArrayConverters {
    public static <T> List<T> asFixedList(T[] items) {
        return Arrays.asList(items);
    }
}
