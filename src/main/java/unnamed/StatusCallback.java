/*
 * Reports a non-null new status with an int flag, or a nullable error message on failure.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StatusCallback {
    void onStatusChanged(@NotNull String newStatus, int flag);

    void onFailure(@Nullable String error);
}
