/*
 * A retry policy that turns down every failure, whatever the throwable; the optional job goes
 * unchanged to the parent handler.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NeverRetryHandler extends RetryHandler {
    public NeverRetryHandler(@Nullable Job job) {
        super(job);
    }

    @Override
    public boolean shouldRetry(@NotNull Throwable exception) {
        return false;
    }
}
