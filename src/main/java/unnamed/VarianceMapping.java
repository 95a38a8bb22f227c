/*
 * Maps each Variance constant's ordinal to a fixed case number from 1 to 3, for switching on
 * Variance; entries for any other constants stay 0.
 */
package unnamed;

public final class VarianceMapping {
    public static final int[] $SwitchMap$unnamed$Variance = new int[Variance.values().length];

    static {
        $SwitchMap$unnamed$Variance[Variance.INVARIANT.ordinal()] = 1;
        $SwitchMap$unnamed$Variance[Variance.IN_VARIANCE.ordinal()] = 2;
        $SwitchMap$unnamed$Variance[Variance.OUT_VARIANCE.ordinal()] = 3;
    }
}
