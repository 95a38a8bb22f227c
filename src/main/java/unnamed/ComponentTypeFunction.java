/*
 * Wraps Class.getComponentType as a one-argument function object; the shared INSTANCE steps from
 * an array class to its element class, giving null for non-arrays.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ComponentTypeFunction extends FunctionReferenceImpl implements Converter<Class<?>, Class<?>> {
    public static final ComponentTypeFunction INSTANCE = new ComponentTypeFunction();

    public ComponentTypeFunction() {
        super(1, Class.class, "getComponentType", "getComponentType()Ljava/lang/Class;", 0);
    }

    @Override
    public final Class<?> invoke(@NotNull Class<?> p1) {
        Intrinsics.vvp(p1, "p1");
        return p1.getComponentType();
    }
}
