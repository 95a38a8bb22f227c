/*
 * Subtype of Initializable that adds no members of its own.
 */
package unnamed;

public interface ExtendedSource extends Initializable {
}
