package unnamed;

import kotlin.SinceKotlin;
import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A formal parameter of a callable.
 */
public interface KParameter extends KAnnotatedElement {
    /**
     * Returns the index of this parameter.
     */
    int getIndex();

    /**
     * Returns the name of this parameter, or `null` if the parameter has no name.
     */
    @Nullable
    String getName();

    /**
     * Returns the type of this parameter.
     */
    @NotNull
    KType getType();

    /**
     * Returns the kind of this parameter: instance, extension receiver, or value parameter.
     */
    @NotNull
    Kind getKind();

    /**
     * Returns `true` if this parameter is optional.
     */
    boolean isOptional();

    /**
     * Returns `true` if this parameter represents a `vararg` argument.
     */
    boolean isVararg();

    /**
     * The kind of a parameter.
     */
    enum Kind {
        /**
         * The instance a member callable is invoked on.
         */
        INSTANCE,

        /**
         * The receiver of an extension callable.
         */
        EXTENSION_RECEIVER,

        /**
         * An ordinary declared parameter.
         */
        VALUE
    }

    /**
     * Holder for annotations of a member of this interface.
     */
    final class DefaultImpls {
        /**
         * Empty body, carrying only the marker that annotations are available since Kotlin 1.1.
         */
        @SinceKotlin(version = "1.1")
        public static void annotations() {}
    }
}
