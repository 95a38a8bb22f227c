/*
 * Declares a final class that adds no members and inherits everything from Arrays2.
 */
package unnamed;

public final class DefaultAdapter extends Arrays2 {
}
