/*
 * Maps each VarianceKind ordinal to a case number for switching on the enum: INVARIANT to 1, IN to
 * 2 and OUT to 3.
 */
package unnamed;

public final class VarianceSwitchMap {
    public static final int[] $SwitchMap$unnamed$VarianceKind = new int[VarianceKind.values().length];

    static {
        $SwitchMap$unnamed$VarianceKind[VarianceKind.INVARIANT.ordinal()] = 1;
        $SwitchMap$unnamed$VarianceKind[VarianceKind.IN.ordinal()] = 2;
        $SwitchMap$unnamed$VarianceKind[VarianceKind.OUT.ordinal()] = 3;
    }
}
