/*
 * Caches one ModuleData per class loader behind weak references, so an entry whose ModuleData has
 * been collected is dropped and rebuilt on the next lookup.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.jetbrains.annotations.NotNull;

public final class ModuleCache {
    public static final ConcurrentMap<ClassLoaderKey, WeakReference<ModuleData>> moduleCache = new ConcurrentHashMap();
    public static final void clearCache() {
        moduleCache.clear();
    }

    @NotNull
    public static final ModuleData getOrCreateModule(@NotNull Class<?> getOrCreateModule) {
        Intrinsics.checkNotNullParameter(getOrCreateModule, "$this$getOrCreateModule");
        ClassLoader classLoader = ClassLoaders.getClassLoader(getOrCreateModule);
        ClassLoaderKey key = new ClassLoaderKey(classLoader);
        WeakReference ref = (WeakReference)moduleCache.get(key);
        ModuleData module;
        if (ref != null) {
            module = (ModuleData)ref.get();
            if (module != null) {
                return module;
            }

            // Removes only if the key still maps to this cleared reference, so a fresh entry
            // stored by another thread survives.
            moduleCache.remove(key, ref);
        }

        module = ModuleData.Companion.create(classLoader);

        try {
            // Retries until our reference is stored or a live module put by another thread is
            // found; a cleared one is removed and the loop tries again.
            while(true) {
                WeakReference wra = moduleCache.putIfAbsent(key, new WeakReference(module));
                if (wra == null) {
                    break;
                }

                ModuleData m = (ModuleData)wra.get();
                if (m != null) {
                    return m;
                }

                moduleCache.remove(key, wra);
            }
        } finally {
            // Runs after both the break and the return inside the loop, but not after the cache
            // hit above, which returns before the try.
            key.clear((ClassLoader)null);
        }

        return module;
    }

}
