package unnamed;

/**
 * A one-argument function: Kotlin's Function1 under the name this code gives it, so Java callers can
 * hold Kotlin lambdas and call invoke.
 */
public interface Converter<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
