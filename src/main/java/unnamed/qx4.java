package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Kotlin's collections helpers under their obfuscated name: p(array) = listOf(array). */
public final class qx4 {

    private qx4() {
    }

    public static <T> List<T> p(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
