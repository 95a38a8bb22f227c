/*
 * Immutable coroutine context element that holds a single name and is registered under the shared
 * KEY so it can be found in a context. Equality and hashing depend only on the name. copy and
 * copy$default build new instances, either with a replacement name or with the existing one.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Coroutine context element that carries a name.
 */
public final class CoroutineNameContext extends CoroutineContextElement {
    public static final Key KEY = new Key(null);
    @NotNull
    public final String name;

    public CoroutineNameContext(@NotNull String name) {
        super(KEY);
        this.name = name;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @Override
    @NotNull
    public String toString() {
        return "CoroutineName(" + this.name + ')';
    }

    /**
     * The default flag is bit 1 of mask: mask 1 keeps context.name, while mask 0 uses the name
     * argument. The last parameter is ignored.
     */
    public static CoroutineNameContext copy$default(CoroutineNameContext context, String name, int mask, Object ignored) {
        return context.copy((mask & 1) != 0 ? context.name : name);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Two elements are equal when they are the same instance, or when the other one is a
        // CoroutineNameContext whose name is equal.
        if (this != o) {
            if (o instanceof CoroutineNameContext) {
                CoroutineNameContext other = (CoroutineNameContext) o;
                if (Intrinsics.areEqual(this.name, other.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        // A null name hashes to 0, which matches equals treating two null names as equal.
        return name != null ? name.hashCode() : 0;
    }

    @NotNull
    public final String component1() {
        return this.name;
    }

    @NotNull
    public final CoroutineNameContext copy(@NotNull String name) {
        return new CoroutineNameContext(name);
    }

    public static final class Key implements CoroutineContext.Key<CoroutineNameContext> {
        public Key() {
        }

        public Key(DefaultConstructorMarker marker) {
            this();
        }
    }

}
