package unnamed;

import java.io.Serializable;

/**
 * Creates requests from the given headers.
 */
public interface RequestFactory extends Serializable {
  /**
   * Implementations must be serializable, since this interface extends Serializable.
   */
  Request create(RequestHeaders enhancedHeaders);
}
