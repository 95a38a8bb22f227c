/*
 * Result whose getData always returns null, whatever the state.
 */
package unnamed;

public final class NullResultProvider extends AbstractResult {
    @Override
    public String getData() {
        return null;
    }
}
