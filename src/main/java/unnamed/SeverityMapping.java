/*
 * Maps Severity constants by ordinal to case numbers: WARNING 1, ERROR 2, HIDDEN 3, and any other
 * constant keeps the default 0. The array is sized from values() and filled through ordinal(), so
 * reordering the enum needs no change here.
 */
package unnamed;

// Lookup table from Severity ordinals to switch case numbers.
public final class SeverityMapping {
    public static final int[] $SwitchMap$unnamed$DiagnosticReport$Item$Severity = new int[DiagnosticReport.Item.Severity.values().length];

    static {
        $SwitchMap$unnamed$DiagnosticReport$Item$Severity[DiagnosticReport.Item.Severity.WARNING.ordinal()] = 1;
        $SwitchMap$unnamed$DiagnosticReport$Item$Severity[DiagnosticReport.Item.Severity.ERROR.ordinal()] = 2;
        $SwitchMap$unnamed$DiagnosticReport$Item$Severity[DiagnosticReport.Item.Severity.HIDDEN.ordinal()] = 3;
    }
}
