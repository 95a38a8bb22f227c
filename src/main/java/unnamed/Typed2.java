/*
 * Exposes a non-null ValueType describing what kind of value the implementer is.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Typed2 {

    @NotNull
    ValueType getType();
}
