/*
 * Declares a single method that returns a non-null set of Item values on request.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Set;

public interface ItemSetProvider {
  @NonNull
  public Set<Item> getItems();
}
