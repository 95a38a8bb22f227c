/*
 * Predicate over two strings and a string array; implementations define what matching means.
 */
package unnamed;

public interface StringArrayMatcher {

    boolean matches(String first, String[] values, String second);
}
