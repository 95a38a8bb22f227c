/*
 * Declares no members and only extends Kotlin's KMappedMarker marker interface.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface MarkerInterface2 extends KMappedMarker {}
