/*
 * A Map that also extends DefaultValueMap and exposes a non-null backing map through getMap.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface KotlinMutableMap<K, V> extends Map<K, V>, DefaultValueMap<K, V>, MutableMapMarker {
   @Override
   @NotNull
   Map<K, V> getMap();
}
