/*
 * Adds no members; gives gt5.vve a name in this package.
 */
package unnamed;

public interface MarkerListener extends gt5.vve {
}
