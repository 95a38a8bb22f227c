/*
 * Declares a Job that also yields a value of type T once it is done, in the Kotlin coroutine
 * style. The nested DefaultImpls holds static bodies for the Job and coroutine-context members the
 * interface inherits. Each of them passes its arguments straight to the matching method of
 * Job.DefaultImpls, so a Java implementer can delegate to them instead of writing its own.
 */
package unnamed;

import kotlinx.coroutines.ExperimentalCoroutinesApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AsyncResult<T> extends Job {

    /**
     * None of these methods adds behaviour: each one only passes the AsyncResult on as the Job
     * argument, together with its other parameters.
     */
    final class DefaultImpls {
        /**
         * HIDDEN level keeps this out of Kotlin source, while already compiled callers can still
         * link against it.
         */
        @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
        public static <T> void cancel(@NotNull AsyncResult<? extends T> asyncResult) {
            Job.DefaultImpls.cancel(asyncResult);
        }

        public static <T, R> R fold(@NotNull AsyncResult<? extends T> asyncResult, R r, @NotNull ContextErrorCallback<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
            return Job.DefaultImpls.fold(asyncResult, r, operation);
        }

        @Nullable
        public static <T, E extends CoroutineContext.Element> E get(@NotNull AsyncResult<? extends T> asyncResult, @NotNull CoroutineContext.ContextKey<E> key) {
            return Job.DefaultImpls.get(asyncResult, key);
        }

        @NotNull
        public static <T> CoroutineContext minusKey(@NotNull AsyncResult<? extends T> asyncResult, @NotNull CoroutineContext.ContextKey<?> key) {
            return Job.DefaultImpls.minusKey(asyncResult, key);
        }

        @NotNull
        public static <T> CoroutineContext plus(@NotNull AsyncResult<? extends T> asyncResult, @NotNull CoroutineContext context) {
            return Job.DefaultImpls.plus(asyncResult, context);
        }

        @kotlin.Deprecated(level = DeprecationLevel.ERROR, message = "Operator '+' on two Job objects is meaningless. Job is a coroutine context element and `+` is a set-sum operator for coroutine contexts. The job to the right of `+` just replaces the job the left of `+`.")
        @NotNull
        public static <T> Job plusJob(@NotNull AsyncResult<? extends T> asyncResult, @NotNull Job other) {
            return Job.DefaultImpls.plusJob(asyncResult, other);
        }
    }

    @Nullable
    Object await(@NotNull Publisher<? super T> publisher);

    @NotNull
    Emitter2<T> getOnAwait();

    /**
     * getCompleted and getCompletionExceptionOrNull carry the experimental coroutines marker, so
     * Kotlin callers must opt in before using them.
     */
    @ExperimentalCoroutinesApi
    T getCompleted();

    @ExperimentalCoroutinesApi
    @Nullable
    Throwable getCompletionExceptionOrNull();
}
