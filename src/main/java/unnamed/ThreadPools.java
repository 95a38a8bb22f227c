/*
 * Process-wide holder of three executors created once with the INSTANCE singleton: an I/O
 * ExecutorService and a computation Executor from ExecutorFactory, plus a direct executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ThreadPools {
    public static final ThreadPools INSTANCE = new ThreadPools();
    public final ExecutorService ioExecutor = ExecutorFactory.createIoExecutor();
    public final Executor directExecutor = new DirectExecutor();
    public final Executor computationExecutor = ExecutorFactory.createComputationExecutor();

    public static ExecutorService getIoExecutor() {
        return INSTANCE.ioExecutor;
    }

    public static Executor getDirectExecutor() {
        return INSTANCE.directExecutor;
    }

    public static Executor getComputationExecutor() {
        return INSTANCE.computationExecutor;
    }

    public static final class DirectExecutor
    implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            // Runs the task synchronously on the calling thread, so its exceptions propagate to
            // the caller of execute.
            runnable.run();
        }
    }
}
