/*
 * Wraps androidx pools so that an empty pool falls back to a factory instead of returning null,
 * and every release runs a resetter before the object goes back. Objects that implement Poolable
 * also have their state holder marked recycled on release and not recycled on acquire. Static
 * helpers build simple, synchronized and list pools; list pools clear each list on release so
 * reused lists start empty.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    public static final int DEFAULT_POOL_SIZE = 20;
    /**
     * One shared resetter that does nothing; getNoOpResetter casts it to any element type, which
     * holds because reset never touches its argument.
     */
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object obj) {
        }
    };
    public static final String TAG = "FactoryPools";

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return createPoolWithResetter(pool, factory, getNoOpResetter());
    }

    @NonNull
    public static <T> Pools.Pool<T> createPoolWithResetter(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @NonNull
    public static <T> Resetter<T> getNoOpResetter() {
        return (Resetter<T>) NO_OP_RESETTER;
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createSimplePool(int size, @NonNull Factory<T> factory) {
        // androidx SimplePool does no locking, so this pool suits single-threaded use;
        // createSynchronizedPool is the locked variant.
        return createPool(new Pools.SimplePool<>(size), factory);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(int size, @NonNull Factory<T> factory) {
        return createPool(new Pools.SynchronizedPool<>(size), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        // 20 matches DEFAULT_POOL_SIZE.
        return createListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int size) {
        return createPoolWithResetter(new Pools.SynchronizedPool<>(size), new Factory<List<T>>() {
            @Override
            @NonNull
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(@NonNull List<T> list) {
                list.clear();
            }
        });
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Pools.Pool<T> pool;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // A null from the backing pool means it holds nothing, so a new instance comes from
            // the factory.
            T t = this.pool.acquire();
            if (t == null) {
                t = this.factory.create();
                if (Log.isLoggable(FactoryPools.TAG, 2)) {
                    String message = "Created new " + String.valueOf(t.getClass());
                }
            }
            // Clearing the recycled flag marks the instance as live, whether it was reused or just
            // created.
            if (t instanceof Poolable) {
                ((Poolable) t).getStateHolder().setRecycled(false);
            }
            return t;
        }

        @Override
        public boolean release(@NonNull T t) {
            if (t instanceof Poolable) {
                ((Poolable) t).getStateHolder().setRecycled(true);
            }
            // The reset runs before the object is offered back, so it happens even when
            // pool.release returns false because the pool is full and the instance is dropped.
            this.resetter.reset(t);
            return this.pool.release(t);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        @NonNull
        StateHolder getStateHolder();
    }

    public interface Resetter<T> {
        void reset(@NonNull T t);
    }
}
