/*
 * Completion handler that finishes a select clause waiting on a job. When the job completes,
 * invoke passes the cause to onCancellation. The select is resumed through the job's
 * selectAwaitCompletion only if trySelect claims the clause.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectAwaitOnCompletion<T, R> extends JobNode<JobSupport> {
    public final Collector<R> select;
    public final ContextErrorCallback<T, Continuation<? super R>, Object> block;

    public SelectAwaitOnCompletion(
            @NotNull JobSupport job,
            @NotNull Collector<? super R> select,
            @NotNull ContextErrorCallback<? super T, ? super Continuation<? super R>, ? extends Object> block) {
        super(job);
        this.select = (Collector<R>) select;
        this.block = (ContextErrorCallback<T, Continuation<? super R>, Object>) (ContextErrorCallback) block;
    }

    @Override
    public void onCancellation(@Nullable Throwable cause) {
        // When trySelect returns false, nothing is resumed and block is not run.
        if (select.trySelect()) {
            ((JobSupport) job).selectAwaitCompletion(select, block);
        }
    }

    @Override
    public Object invoke(Object cause) {
        onCancellation((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    @NotNull
    public String toString() {
        return "SelectAwaitOnCompletion[" + select + "]";
    }
}
