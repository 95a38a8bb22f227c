/*
 * Declares a coroutine continuation that can be cancelled, resumed with a value or an exception,
 * directly or through a dispatcher, and given a cancellation handler. Defaults supplies null for
 * parameters left out of a call, chosen by a bit mask, and then delegates to the instance method.
 */
package unnamed;

import kotlinx.coroutines.ExperimentalCoroutinesApi;
import kotlinx.coroutines.InternalCoroutinesApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 可以被取消的续体（continuation）。
 */
public interface CancellableContinuation<T> extends Continuation<T> {
    /**
     * 如果该续体已被取消，则返回 `true`。
     */
    boolean isCancelled();

    boolean isCompleted();

    /**
     * 安装一个在此续体被取消时调用的取消处理函数。
     */
    void invokeOnCancellation(@NotNull Converter<? super Throwable, Unit> handler);

    /**
     * 以可选的 [cause] 取消该续体。
     */
    boolean cancel(@Nullable Throwable cause);

    /**
     * 尝试以给定值恢复该续体。
     */
    @InternalCoroutinesApi
    @Nullable
    Object tryResume(T value, @Nullable Object idempotent);

    @InternalCoroutinesApi
    @Nullable
    Object tryResumeWith(T value, @Nullable Object idempotent, @Nullable Converter<? super Throwable, Unit> onCancellation);

    @InternalCoroutinesApi
    @Nullable
    Object tryResumeWithException(@NotNull Throwable exception);

    @InternalCoroutinesApi
    void completeResume(@NotNull Object token);

    /**
     * 以给定值恢复该续体，并指定取消时调用的 [onCancellation]。
     */
    @ExperimentalCoroutinesApi
    void resume(T value, @Nullable Converter<? super Throwable, Unit> onCancellation);

    @ExperimentalCoroutinesApi
    void dispatchResume(@NotNull Dispatcher dispatcher, T value);

    @ExperimentalCoroutinesApi
    void dispatchResumeWithException(@NotNull Dispatcher dispatcher, @NotNull Throwable exception);

    boolean isActive();

    @InternalCoroutinesApi
    void initCancellability();

    /**
     * 处理带默认参数调用的辅助方法；mask 中置位的参数取默认值 null。
     */
    final class Defaults {
        /**
         * Bit 1 of mask stands for cause; a set bit replaces it with null, so a call with mask 1
         * becomes cancel(null). A non-null marker always throws before anything is cancelled.
         */
        public static boolean cancel(CancellableContinuation continuation, Throwable cause, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
            }
            if ((mask & 1) != 0) {
                cause = null;
            }
            return continuation.cancel(cause);
        }

        /**
         * Bit 2 of mask stands for idempotent; with mask 2 the call becomes tryResume(value,
         * null), while bit 1 has no effect because value has no default here.
         */
        public static Object tryResume(CancellableContinuation continuation, Object value, Object idempotent, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryResume");
            }
            if ((mask & 2) != 0) {
                idempotent = null;
            }
            return continuation.tryResume(value, idempotent);
        }
    }
}
