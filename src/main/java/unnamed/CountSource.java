/*
 * Abstract source that subclasses implement to supply an integer count.
 */
package unnamed;

public abstract class CountSource {
    public abstract int getCount();
}
