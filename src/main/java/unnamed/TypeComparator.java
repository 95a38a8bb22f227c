/*
 * Type comparisons over a16, v16 and x16: equality, a same-symbol test, a type check, and plain
 * and strict subtype checks made within an h36 context.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypeComparator {
    boolean areEqual(@NotNull a16 first, @NotNull a16 second);

    boolean areSameSymbol(@NotNull v16 first, @NotNull v16 second);

    boolean isOfType(@NotNull a16 type, @NotNull x16 target);

    boolean isSubtype(@NotNull a16 first, @NotNull a16 second, @NotNull h36 context);

    boolean isSubtypeStrict(@NotNull a16 first, @NotNull a16 second, @NotNull h36 context);
}
