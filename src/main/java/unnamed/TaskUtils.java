/*
 * Static facade over TasksImpl for creating, combining and blocking on TaskState objects. The
 * blocking helpers refuse to run on the UI thread. They register one BlockingCompletionListener
 * for both success and failure, wait on its latch, then read the outcome through
 * TasksImpl.getResult. The call helpers hand a Callable to an Executor, and the varargs overloads
 * wrap their arrays with Arrays.asList and delegate to the Collection forms.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskUtils {

    /**
     * Single instance through which callBackground, callOnMain and callOn submit their Callables.
     */
    public static TasksImpl impl = new TasksImpl();

    public static TaskState<List<TaskState<?>>> whenAllComplete(Collection<? extends TaskState<?>> tasks) {
        return TasksImpl.whenAllComplete(tasks);
    }

    public static TaskState<List<TaskState<?>>> whenAllComplete(TaskState<?>... tasks) {
        return TasksImpl.whenAllComplete(Arrays.asList(tasks));
    }

    public static <TResult> TResult await(TaskState<TResult> task)
            throws ExecutionException, InterruptedException {
        TasksImpl.assertNotMainThread("await must not be called on the UI thread");

        // A task that has already finished returns immediately, without registering listeners.
        if (task.isComplete()) {
            return TasksImpl.getResult(task);
        }

        TasksImpl.BlockingCompletionListener
                listener = new TasksImpl.BlockingCompletionListener();
        // One listener on both paths releases the latch whether the task succeeds or fails;
        // TasksImpl.getResult then reads the outcome.
        task.addOnSuccessListener(listener).addOnFailureListener(listener);
        listener.latch.await();
        return TasksImpl.getResult(task);
    }

    public static <TResult> TResult awaitWithTimeout(TaskState<TResult> task, long duration, TimeUnit timeUnit)
            throws ExecutionException, InterruptedException, TimeoutException {
        TasksImpl.assertNotMainThread("await must not be called on the UI thread");

        if (!task.isComplete()) {
            TasksImpl.BlockingCompletionListener
                    listener = new TasksImpl.BlockingCompletionListener();
            task.addOnSuccessListener(listener).addOnFailureListener(listener);
            // The timed await returns false when the wait elapses, so duration 5 with SECONDS and
            // no completion throws TimeoutException after five seconds.
            if (!listener.latch.await(duration, timeUnit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
        return TasksImpl.getResult(task);
    }

    public static <TResult> TaskState<TResult> callBackground(Callable<TResult> callable) {
        return impl.callOn(ThreadPools.getIoExecutor(), callable);
    }

    public static <TResult> TaskState<TResult> callOnMain(Callable<TResult> callable) {
        return impl.callOn(ThreadPools.getIoExecutor(), callable);
    }

    public static <TResult> TaskState<TResult> callOn(Executor executor, Callable<TResult> callable) {
        return impl.callOn(executor, callable);
    }

    public static <TResult> TaskState<TResult> newTaskSource() {
        // Calls initialize() before returning the source itself as its TaskState.
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.initialize();
        return tcs;
    }

    public static <TResult> TaskState<TResult> forException(Exception exception) {
        // Builds an already-failed task by setting the exception on a fresh TaskSource and
        // returning its task.
        TaskSource<TResult> tcs = new TaskSource<>();
        tcs.setException(exception);
        return tcs.getTask();
    }

    public static <TResult> TaskState<TResult> forResult(TResult result) {
        return TasksImpl.forResult(result);
    }

    public static TaskState<Void> whenAll(Collection<? extends TaskState<?>> tasks) {
        return TasksImpl.whenAll(tasks);
    }

    public static TaskState<Void> whenAll(TaskState<?>... tasks) {
        return TasksImpl.whenAll(Arrays.asList(tasks));
    }

    public static <TResult> TaskState<List<TResult>> whenAllResult(Collection<? extends TaskState<TResult>> tasks) {
        return TasksImpl.whenAllResult(tasks);
    }

    public static <TResult> TaskState<List<TResult>> whenAllResult(TaskState<?>... tasks) {
        return TasksImpl.whenAllResult(Arrays.asList(tasks));
    }

}
