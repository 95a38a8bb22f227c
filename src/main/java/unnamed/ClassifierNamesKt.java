/*
 * Merges the classifier-name sets of several member scopes into one HashSet, returning null as
 * soon as any scope reports null names.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassifierNamesKt {
    @Nullable
    public static final Set<Name> flatMapClassifierNamesOrNull(@NotNull Iterable<? extends MemberScope2> iterable) {
        Intrinsics.checkNotNullParameter(iterable, "$this$flatMapClassifierNamesOrNull");
        HashSet hashSet = new HashSet();
        for (MemberScope2 memberScope2 : iterable) {
            Set<Name> classifierNames = memberScope2.getClassifierNames();
            // A single null set makes the union unknown, so names already collected are dropped;
            // an empty iterable yields an empty set.
            if (classifierNames == null) {
                return null;
            }
            CollectionsKt.addAll(hashSet, classifierNames);
        }
        return hashSet;
    }
}
