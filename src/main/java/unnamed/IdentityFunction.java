/*
 * Singleton ThrowingFunction whose apply returns its input through
 * ThrowingFunctionDefaults.identity. Each compose and andThen overload delegates to
 * ThrowingFunctionDefaults with this as the function. The overloads accept both plain
 * java.util.function types and their throwing counterparts.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class IdentityFunction implements ThrowingFunction {
    /**
     * The constructor is private, so INSTANCE is the only instance.
     */
    public static final IdentityFunction INSTANCE = new IdentityFunction();
    private IdentityFunction() {
    }
    @Override
    public final Object apply(Object o) throws IOException {
        return ThrowingFunctionDefaults.identity(o);
    }

    @Override
    public ThrowingFunction compose(Function function) {
        return ThrowingFunctionDefaults.compose(this, function);
    }

    @Override
    public ThrowingConsumer andThen(Consumer consumer) {
        return ThrowingFunctionDefaults.andThen(this, consumer);
    }

    @Override
    public ThrowingFunction andThen(Function function) {
        return ThrowingFunctionDefaults.andThen(this, function);
    }

    @Override
    public ThrowingConsumer andThen(ThrowingConsumer consumer) {
        return ThrowingFunctionDefaults.andThen(this, consumer);
    }

    @Override
    public ThrowingFunction compose(ThrowingFunction function) {
        return ThrowingFunctionDefaults.compose(this, function);
    }

    @Override
    public ThrowingSupplier compose(ThrowingSupplier supplier) {
        return ThrowingFunctionDefaults.compose(this, supplier);
    }

    @Override
    public ThrowingFunction andThen(ThrowingFunction function) {
        return ThrowingFunctionDefaults.andThen(this, function);
    }

    @Override
    public ThrowingSupplier compose(Supplier supplier) {
        return ThrowingFunctionDefaults.compose(this, supplier);
    }
}
