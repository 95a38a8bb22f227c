/*
 * Callback for a task's start, finish, integer progress and non-null error.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TaskCallback {
    void onStart();
    void onFinish();
    void onProgress(int progress);
    void onError(@NotNull Throwable throwable);
}
