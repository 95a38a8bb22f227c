/*
 * Caches the results of a wrapped Computable per input. Futures are kept in a concurrent map, so
 * callers asking for the same input share one computation. The caller that wins putIfAbsent runs
 * the FutureTask on its own thread; other callers block on the same Future. A cancelled Future is
 * removed and the lookup is retried.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 缓存实现
 *
 * @param <I> 输入参数类型
 * @param <O> 输出结果类型
 */
public class Memoizer<I, O> implements Computable<I, O> {

    public final ConcurrentMap<I, Future<O>> cache = new ConcurrentHashMap<>();

    public final Computable<I, O> computable;

    /**
     * When false, a failed Future stays cached, so later calls for that input rethrow the same
     * cause without computing again.
     */
    public final boolean removeOnError;

    public Memoizer(Computable<I, O> computable) {
        this(computable, false);
    }

    public Memoizer(Computable<I, O> computable, boolean removeOnError) {
        this.computable = computable;
        this.removeOnError = removeOnError;
    }

    @Override
    public O compute(I arg) throws InterruptedException {
        while (true) {
            Future<O> f = cache.get(arg);
            if (f == null) {
                //可能有多个任务同时执行，检测不到结果的时候，才会创建 FutureTask
                //然后进入 run 阶段，但是注意，这时候，我们通过 putIfAbsent()能够监测到结果
                //当我们检测不到结果的时候，这个键值在下面这种对 future 的创建是互斥的
                //这时候就会执行 run，开始实际的计算任务
                Callable<O> eval = new Callable<O>() {
                    @Override
                    public O call() throws InterruptedException {
                        return computable.compute(arg);
                    }
                };
                FutureTask<O> ft = new FutureTask<>(eval);
                f = cache.putIfAbsent(arg, ft);
                if (f == null) {
                    f = ft;
                    ft.run();
                }
            }
            try {
                return f.get();
            } catch (CancellationException e) {
                // The two-argument remove drops only this exact Future, keeping any newer entry;
                // the loop then retries.
                cache.remove(arg, f);
            } catch (ExecutionException e) {
                if (removeOnError) {
                    cache.remove(arg, f);
                }
                throw launderException(e.getCause());
            }
        }
    }

    private RuntimeException launderException(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        } else if (t instanceof Error) {
            // Errors are thrown here and checked causes are wrapped, so this method only returns a
            // RuntimeException, for the caller to throw.
            throw (Error) t;
        } else {
            throw new IllegalStateException("Unchecked exception", t);
        }
    }
}
