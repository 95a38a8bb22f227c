/*
 * Runs the subclass's compute() once on an executor and exposes the result through a Future.
 * start2 submits a CallableTask either to an executor supplied through the constructor or
 * setExecutor, or to a new fixed pool of getThreadCount() threads. The task shuts that pool down
 * itself when compute returns or throws, and a supplied executor is never shut down here. The
 * executor can be changed only before start2, and get blocks on the future, turning failures into
 * RetrievalException.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class BackgroundTask<T> implements Retrievable<T> {

    public class CallableTask implements Callable<T> {

        /**
         * Set only for an executor this task created. Null means the executor belongs to the
         * caller and must be left running.
         */
        public final ExecutorService executor;

        public CallableTask(ExecutorService executor) {
            this.executor = executor;
        }

        @Override
        public T call() throws Exception {
            try {
                return compute();
            }
            // Shut down the executor (if any) after the computation completes.
            finally {
                if (executor != null) executor.shutdown();
            }
        }

    }

    public ExecutorService activeExecutor;

    public ExecutorService executor;

    public Future<T> future;

    public BackgroundTask() {
        this(null);
    }

    public BackgroundTask(ExecutorService executor) {
        setExecutor(executor);
    }

    private ExecutorService createExecutor() {
        return Executors.newFixedThreadPool(getThreadCount());
    }

    private Callable<T> createCallable(ExecutorService executor) {
        return new CallableTask(executor);
    }

    public int getThreadCount() {
        return 1;
    }

    @Override
    public T get() throws RetrievalException {
        try {
            return getFuture().get();
        }
        catch (ExecutionException ex) {
            ExceptionLogger.log(ex);
            throw new RetrievalException(ex);
        }
        catch (InterruptedException ex) {
            // Restores the interrupt flag that the interrupted wait cleared, so code further up
            // the stack can still see it.
            Thread.currentThread().interrupt();
            throw new RetrievalException(ex);
        }
    }

    public final synchronized ExecutorService getActiveExecutor() {
        return activeExecutor;
    }

    public final synchronized ExecutorService getExecutor() {
        return executor;
    }

    public synchronized Future<T> getFuture() {
        // Calls to get or getFuture made before start2 fail here instead of returning a null
        // future.
        if (future == null) {
            throw new IllegalStateException("start() must be called first!");
        }

        return future;
    }

    public synchronized boolean isStarted() {
        return future != null;
    }

    public abstract T compute() throws Exception;

    public final synchronized void setExecutor(ExecutorService executor) {
        if (isStarted()) {
            throw new IllegalStateException("Cannot set ExecutorService after start()!");
        }

        this.executor = executor;
    }

    /**
     * Returns false without resubmitting once started, so compute runs at most once per instance.
     */
    public synchronized boolean start2() {
        if (isStarted()) {
            return false;
        }

        ExecutorService executorToUse;
        if (getExecutor() == null) {
            // create new executor
            executorToUse = createExecutor();
            activeExecutor = executorToUse;
        }
        else {
            // use provided executor already set via setExecutor()
            executorToUse = null;
            activeExecutor = getExecutor();
        }

        future = getActiveExecutor().submit(createCallable(executorToUse));

        return true;
    }
}
