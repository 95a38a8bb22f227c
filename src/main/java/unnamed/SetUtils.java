/*
 * Equality and hash helpers that follow the Set contract. Two sets are equal when the other object
 * is a Set of the same size that contains every element, and the hash is the sum of element
 * hashes, with null counting as 0.
 */
package unnamed;

import java.util.Set;

public final class SetUtils {
    public static boolean setEquals(Set<?> set, Object object) {
        if (set == object) {
            return true;
        } else if (object instanceof Set) {
            Set<?> oset = (Set<?>) object;
            try {
                return set.size() == oset.size() && set.containsAll(oset);
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static int setHashCode(Set<?> set) {
        int hashCode = 0;
        for (Object obj : set) {
            hashCode += obj != null ? obj.hashCode() : 0;
        }
        return hashCode;
    }
}
