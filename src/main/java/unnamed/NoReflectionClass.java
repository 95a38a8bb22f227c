/*
 * Wraps a Java class and a module name for use where Kotlin reflection is absent. Equality and
 * hashing depend only on the wrapped class, so wrappers that differ only in module name are equal.
 * Asking for members always throws.
 */
package unnamed;

import java.util.Collection;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(version = "1.1")
public final class NoReflectionClass implements ClassContainer {
    @NotNull public final Class<?> jClass;

    public final String moduleName;

    public NoReflectionClass(@NotNull Class<?> jClass, @NotNull String moduleName) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof NoReflectionClass && Intrinsics.areEqual(getJClass(), ((NoReflectionClass)other).getJClass());
    }

    @Override
    public int hashCode() {
        return getJClass().hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // For example, a wrapped String class prints as "class java.lang.String (Kotlin reflection
        // is not available)".
        return getJClass().toString() + " (Kotlin reflection is not available)";
    }

    @Override
    @NotNull
    public Class<?> getJClass() {
        return jClass;
    }

    @Override
    @NotNull
    public Collection<DependencyNode<?>> getMembers() {
        throw new ReflectionUnavailableError();
    }
}
