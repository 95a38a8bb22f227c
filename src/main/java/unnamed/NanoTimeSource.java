/*
 * Time source read from System.nanoTime, with the unit fixed at nanoseconds through
 * AbstractLongTimeSource. Callers share the single INSTANCE.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import kotlin.SinceKotlin;
import kotlin.time.ExperimentalTime;

import org.jetbrains.annotations.NotNull;

@SinceKotlin(version = "1.3")
@ExperimentalTime
public final class NanoTimeSource extends AbstractLongTimeSource implements TimeSource {
    public static final NanoTimeSource INSTANCE = new NanoTimeSource();

    public NanoTimeSource() {
        super(TimeUnit.NANOSECONDS);
    }

    @Override
    public long read() {
        // nanoTime has an arbitrary origin and may be negative, so only differences between
        // readings in one JVM mean anything.
        return System.nanoTime();
    }

    @Override
    @NotNull
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
