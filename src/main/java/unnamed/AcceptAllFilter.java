/*
 * A stateless singleton predicate over qs5 values that returns true for every non-null argument;
 * the untyped invoke casts its input and delegates to the typed overload.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AcceptAllFilter extends t55 implements Converter {
    public static final AcceptAllFilter INSTANCE = new AcceptAllFilter();

    @Override
    public Object invoke(Object value) {
        return this.invoke((qs5) value);
    }

    public final boolean invoke(@NotNull qs5 it) {
        Checks.checkParameterNotNull(it, "it");
        return true;
    }

    public AcceptAllFilter() {
        super(1);
    }
}
