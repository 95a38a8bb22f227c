/*
 * Looks up the delegate stored behind an extension property, with or without a receiver key, using
 * the key that ExtensionKeys.Companion supplies.
 */
package unnamed;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExtensionDelegatesKt {
    @SinceKotlin(version = "1.1")
    @Nullable
    public static final Object getExtensionDelegate(@NotNull ExtensionProperty<?, ?> $this$getExtensionDelegate) {
        // The parameter is checked for null first; it is then cast to the raw type so the key can
        // be passed to getExtensionValue.
        NullChecks.checkParameterNotNull($this$getExtensionDelegate, "$this$getExtensionDelegate");
        return ((ExtensionProperty) $this$getExtensionDelegate).getExtensionValue(ExtensionKeys.Companion.getKey());
    }

    @SinceKotlin(version = "1.1")
    @Nullable
    public static final <D> Object getExtensionDelegate(@NotNull ExtensionPropertyWithKey<D, ?, ?> $this$getExtensionDelegate, D key) {
        // Same lookup as the one-argument form, with the caller's receiver key passed ahead of the
        // ExtensionKeys key.
        NullChecks.checkParameterNotNull($this$getExtensionDelegate, "$this$getExtensionDelegate");
        return ((ExtensionPropertyWithKey) $this$getExtensionDelegate).getExtensionValue(key, ExtensionKeys.Companion.getKey());
    }
}
