/*
 * Zero-argument function that reads the first and second values of its ShapeSource and returns
 * what combine gives for them, possibly null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public final class Evaluator extends Lambda<Object> implements Function0<Object> {
    public final ShapeSource source;

    @Override
    @Nullable
    public final Object invoke() {
        return this.source.combine(this.source.getFirst(), this.source.getSecond());
    }

    public Evaluator(ShapeSource source) {
        super(0);
        this.source = source;
    }
}
