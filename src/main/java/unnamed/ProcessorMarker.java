/*
 * A marker type that extends BaseMarker and adds no members.
 */
package unnamed;

public interface ProcessorMarker extends BaseMarker {
}
