/*
 * Declares no members of its own; it only extends gt5.vve.
 */
package unnamed;

public interface ProtoNameSource extends gt5.vve {}
