/*
 * Declares a single-method predicate that tests one value of type T.
 */
package unnamed;

public interface TypedPredicate<T> extends kr3<T> {
    boolean test(T value);
}
