/*
 * Declares no members; it only names a subtype of BaseCallback.
 */
package unnamed;

public interface UpdateCallback extends BaseCallback {}
