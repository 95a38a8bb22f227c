/*
 * Marker interface that adds no members beyond those inherited from Transport.
 */
package unnamed;

public interface Connectable extends Transport {}
