package unnamed;

/**
 * Marker interface that adds no members to Listeners.BaseListener.
 */
public interface Requirement extends Listeners.BaseListener {

}
