/*
 * Funnels both pair hooks of ConflictStrategy, inherited pairs and override pairs, into one
 * abstract handlePair, so a subclass treats both kinds the same way. The argument order is kept,
 * with the first or supertype member passed first.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class MemberPairHandler extends ConflictStrategy {
    public abstract void handlePair(@NotNull MemberDescriptor first, @NotNull MemberDescriptor second);

    @Override
    public void handleInheritedPair(@NotNull MemberDescriptor first, @NotNull MemberDescriptor second) {
        Intrinsics.vvp(first, "first");
        Intrinsics.vvp(second, "second");
        this.handlePair(first, second);
    }

    @Override
    public void handleOverridePair(@NotNull MemberDescriptor fromSuper, @NotNull MemberDescriptor fromCurrent) {
        Intrinsics.vvp(fromSuper, "fromSuper");
        Intrinsics.vvp(fromCurrent, "fromCurrent");
        this.handlePair(fromSuper, fromCurrent);
    }
}
