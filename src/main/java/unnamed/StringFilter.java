/*
 * Single-method predicate deciding whether a string is accepted.
 */
package unnamed;

public interface StringFilter {

    public boolean accept(String s);
};
