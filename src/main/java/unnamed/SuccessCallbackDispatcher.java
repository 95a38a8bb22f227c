/*
 * Forwards a task's result to a SuccessListener on the given executor, but only when the task
 * succeeded and was not canceled. cancel clears the listener under the same lock the delivery
 * runnable holds. So once cancel returns, no later delivery calls the listener.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SuccessCallbackDispatcher<TResult> implements CompletionListener<TResult> {
    public Executor executor;
    public SuccessListener<TResult> listener;
    public final Object lock = new Object();

    public SuccessCallbackDispatcher(Executor executor, SuccessListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(final TaskState<TResult> task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    synchronized (SuccessCallbackDispatcher.this.lock) {
                        // Checked when the runnable runs rather than in onComplete, because cancel
                        // may happen between scheduling and execution.
                        if (SuccessCallbackDispatcher.this.listener != null) {
                            SuccessCallbackDispatcher.this.listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
