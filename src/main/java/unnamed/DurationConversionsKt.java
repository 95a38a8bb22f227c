/*
 * Converts a double duration between TimeUnits. It multiplies when the target unit is finer than
 * the source and divides when it is coarser, so fractions are kept instead of truncated.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.ExperimentalTime;

import org.jetbrains.annotations.NotNull;

public class DurationConversionsKt {
    @ExperimentalTime
    @SinceKotlin(version = "1.3")
    public static final double convertDuration(double value, @NotNull TimeUnit sourceUnit, @NotNull TimeUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // convert(1, sourceUnit) gives how many target units one source unit holds, and it
        // truncates to 0 when the target is coarser, e.g. seconds to minutes.
        long targetToSourceScale = targetUnit.convert(1, sourceUnit);
        if (targetToSourceScale > 0) {
            return ((double) targetToSourceScale) * value;
        }
        // The target is coarser, so divide by how many source units one target unit holds; 90
        // seconds to minutes is 90 / 60 = 1.5.
        return value / ((double) sourceUnit.convert(1, targetUnit));
    }

    @SinceKotlin(version = "1.3")
    @ExperimentalTime
    public static void noOp() {}
}
