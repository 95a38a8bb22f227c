/*
 * Zero-argument function that wraps its ShapeSource in a new ShapeSource.Holder on every call.
 */
package unnamed;

public final class StarFactory extends Lambda implements Function0 {
    public final ShapeSource outer;

    @Override
    public final ShapeSource.Holder invoke() {
        return new ShapeSource.Holder<>(this.outer);
    }

    public StarFactory(ShapeSource source) {
        super(0);
        this.outer = source;
    }
}
