/*
 * Marker interface adding no members beyond Initializable.
 */
package unnamed;

public interface ExpressionNode
    extends Initializable
{
}
