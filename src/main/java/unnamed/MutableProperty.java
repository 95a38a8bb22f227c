/*
 * Property type that adds a setter, which is itself a property setter and a function returning
 * Unit.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface MutableProperty<V> extends KProperty<V> {
    @NotNull
    MutableProperty.Setter<V> getSetter();

    public interface Setter<V> extends KProperty.Setter<V>, KFunction<Unit> {
    }
}
