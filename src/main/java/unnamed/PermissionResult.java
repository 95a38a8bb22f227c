/*
 * Three results for a permission query: granted, denied, or not found.
 */
package unnamed;

public enum PermissionResult {
    GRANTED,
    DENIED,
    NOT_FOUND
}
