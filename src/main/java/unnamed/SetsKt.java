/*
 * Provides static set factories. Empty and single-element results come from shared helpers. The
 * variadic builders copy their arguments into a LinkedHashSet or HashSet, sized from the element
 * count through MapsKt.mapCapacity. buildSet runs the caller's action on a fresh linked set and
 * then passes that set to SetsKtBase.build.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.BuilderInference;
import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SetsKt extends SetsKtBase {
    @ExperimentalStdlibApi
    @SinceKotlin(version = "1.3")
    @InlineOnly
    public static final <E> Set<E> buildSet(int capacity, @BuilderInference Converter<? super Set<E>, Unit> builderAction) {
        // The given capacity only sizes the initial set. The action may still add more elements
        // than that.
        Set<E> set = SetsKtBase.newLinkedHashSetWithCapacity(capacity);
        builderAction.invoke(set);
        return SetsKtBase.build(set);
    }

    @ExperimentalStdlibApi
    @SinceKotlin(version = "1.3")
    @InlineOnly
    public static final <E> Set<E> buildSet(@BuilderInference Converter<? super Set<E>, Unit> builderAction) {
        Set<E> set = SetsKtBase.newLinkedHashSet();
        builderAction.invoke(set);
        return SetsKtBase.build(set);
    }

    @NotNull
    public static final <T> Set<T> emptySet() {
        return EmptySet.INSTANCE;
    }

    @NotNull
    public static final <T> Set<T> setOf(@NotNull T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // An empty array returns the shared EmptySet instance instead of a new set. Any other
        // array is converted by ArraysKt.toSet.
        return elements.length > 0 ? ArraysKt.toSet(elements) : SetsKt.emptySet();
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final <T> HashSet<T> hashSetOf() {
        return new HashSet();
    }

    @NotNull
    public static final <T> HashSet<T> hashSetOf(@NotNull T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // The set is presized for elements.length entries. Duplicate arguments collapse, so for
        // example (a, a, b) gives a two-element set.
        return (HashSet) ArraysKt.toCollection(elements, new HashSet(MapsKt.mapCapacity(elements.length)));
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final <T> LinkedHashSet<T> linkedSetOf() {
        return new LinkedHashSet<>();
    }

    @NotNull
    public static final <T> LinkedHashSet<T> linkedSetOf(@NotNull T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // LinkedHashSet keeps the arguments' first-seen order. For example, (3, 1, 3) iterates as
        // 3, 1.
        return (LinkedHashSet) ArraysKt.toCollection(elements, new LinkedHashSet(MapsKt.mapCapacity(elements.length)));
    }

    @SinceKotlin(version = "1.1")
    @InlineOnly
    public static final <T> Set<T> mutableSetOf() {
        return (Set) new LinkedHashSet();
    }

    @NotNull
    public static final <T> Set<T> mutableSetOf(@NotNull T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return (Set) ArraysKt.toCollection(elements, new LinkedHashSet(MapsKt.mapCapacity(elements.length)));
    }

    @NotNull
    public static final <T> Set<T> optimizeReadOnlySet(@NotNull Set<? extends T> $this$optimizeReadOnlySet) {
        Intrinsics.checkNotNullParameter($this$optimizeReadOnlySet, "$this$optimizeReadOnlySet");
        // Size 0 returns the shared empty set and size 1 returns a single-element set. Larger sets
        // are returned as the same object, without being copied.
        switch ($this$optimizeReadOnlySet.size()) {
            case 0:
                return SetsKt.emptySet();
            case 1:
                return SetsKtBase.setOfSingle($this$optimizeReadOnlySet.iterator().next());
            default:
                return (Set<T>) $this$optimizeReadOnlySet;
        }
    }

    @InlineOnly
    public static final <T> Set<T> orEmpty(Set<? extends T> set) {
        // A null set becomes the shared empty set, and any other set is returned unchanged.
        return set != null ? (Set<T>) set : SetsKt.emptySet();
    }

    @InlineOnly
    public static final <T> Set<T> setOf() {
        return SetsKt.emptySet();
    }

    @SinceKotlin(version = "1.4")
    @NotNull
    public static final <T> Set<T> setOfNotNull(@Nullable T element) {
        return element != null ? SetsKtBase.setOfSingle(element) : SetsKt.emptySet();
    }

    @SinceKotlin(version = "1.4")
    @NotNull
    public static final <T> Set<T> setOfNotNull(@NotNull T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Null arguments are skipped, so (1, null, 1) gives {1}. The result is always a new
        // LinkedHashSet, even when it ends up empty.
        return ArraysKt.filterNotNullTo(elements, new LinkedHashSet<>());
    }
}
