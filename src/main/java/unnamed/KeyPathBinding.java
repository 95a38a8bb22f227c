package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;

/**
 * Library-internal contract for elements addressable by key path. It resolves matching paths and
 * attaches value callbacks to properties.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface KeyPathBinding {
  /**
   * Resolves key paths at the given depth.
   *
   * @param keyPath the key path to resolve.
   * @param depth the current depth in the key path.
   * @param accumulator the collected key paths.
   * @param fullPathKeys the keys traversed so far.
   */
  void resolveKeyPath(KeyPath keyPath,
      int depth,
      List<KeyPath> accumulator,
      KeyPath fullPathKeys);

  /**
   * Adds a value callback for the given property.
   */
  <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback);
}
