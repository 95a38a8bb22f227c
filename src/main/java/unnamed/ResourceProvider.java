/*
 * Exposes a primary ResourceFactory and a secondary source typed as StackHolder.
 */
package unnamed;

public interface ResourceProvider {
    public ResourceFactory getPrimaryFactory();
    public StackHolder getSecondaryFactory();
}
