/*
 * Adds nothing to Converter; it gives Converter<P, R> another type name with the same type
 * parameters.
 */
package unnamed;

public interface ValueConverter<P, R> extends Converter<P, R> {
}
