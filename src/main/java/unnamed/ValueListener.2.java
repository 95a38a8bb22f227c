package unnamed;

/**
 * Adds no methods to the base listener. It serves only as a distinct type.
 */
public interface ValueListener extends Listeners.BaseListener {

}
