/*
 * Shared registry that maps string keys to ProviderHolder objects in a ConcurrentHashMap. Holders
 * are added and removed by key. getProvider returns a holder's primary provider, and
 * getProviderOfType returns its secondary provider only when the holder's candidate has type 1002.
 * The bulk getters gather the non-null primary or secondary provider of every holder. The shared
 * instance lives in the nested SingletonHolder class.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderRegistry {
    /**
     * Lazy-holder idiom: INSTANCE is created when SingletonHolder is first initialized, and class
     * initialization runs only once.
     */
    public static class SingletonHolder {
        public static final ProviderRegistry INSTANCE = new ProviderRegistry();
        public static ProviderRegistry getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Holder 映射表
     */
    public ConcurrentHashMap<String, ProviderHolder> providers = new ConcurrentHashMap<String, ProviderHolder>();

    public ProviderRegistry() {
    }

    public static ProviderRegistry getInstance() { // 依赖于安全单例模式
        return SingletonHolder.getInstance();
    }

    /**
     * 注册 Holder
     *
     * @param key   Holder键
     * @param value Holder
     */
    public void register(@NonNull String key, @NonNull ProviderHolder value) {
        // ConcurrentHashMap throws NullPointerException for null keys or values, so null input is
        // skipped here instead. A key that already exists has its holder replaced.
        if (key != null && value != null) {
            providers.put(key, value);
        }
    }

    /**
     * 移除 Holder
     *
     * @param key Holder键
     */
    public void unregister(@NonNull String key) {
        if (key != null) {
            // Same null guard as register; removing a key that isn't present changes nothing.
            providers.remove(key);
        }
    }

    /**
     * 是否存在对应的 Holder
     *
     * @param providerId Holder键
     * @return 是否存在
     */
    public boolean hasProvider(@NonNull String providerId) {
        // TextUtils.isEmpty rejects null and "" before the lookup, so this method never passes
        // null to ConcurrentHashMap.get.
        return !TextUtils.isEmpty(providerId) && providers.get(providerId) != null;
    }

    /**
     * 取得 Holder 的主对象
     *
     * @param providerId Holder键
     * @return 主对象
     */
    public Provider getProvider(String providerId) {
        // providerId must not be null here, because ConcurrentHashMap.get throws
        // NullPointerException for a null key. An unknown key returns null.
        ProviderHolder holder = providers.get(providerId);
        if (holder != null) {
            return holder.getPrimary();
        }
        return null;
    }

    /**
     * 候选对象的类型为 1002 时取得次对象
     *
     * @param providerId Holder键
     * @return 次对象
     */
    public Provider getProviderOfType(String providerId) {
        ProviderHolder holder = providers.get(providerId);
        if (holder != null) {
            // The candidate decides the branch, but the secondary provider is what gets returned.
            // A null candidate, or any type other than 1002, yields null even when a secondary
            // exists.
            Provider provider = holder.getCandidate();
            if (provider != null && provider.getType() == 1002) {
                return holder.getSecondary();
            }
        }
        return null;
    }

    /**
     * 获取所有主对象
     *
     * @return 对象列表, 没有 Holder 时为 null
     */
    public List<Provider> getAllPrimary() {
        Set<Map.Entry<String, ProviderHolder>> entrys = providers.entrySet();
        // Returns null rather than an empty list when no holder is registered. Holders with a null
        // primary are skipped, so three holders with one null primary give a list of two.
        // Iteration over ConcurrentHashMap is weakly consistent, so changes made at the same time
        // may or may not appear.
        if (entrys.size() > 0) {
            // This local list shadows the providers field for the rest of the block.
            final List<Provider> providers = new ArrayList<Provider>(entrys.size());
            for (Map.Entry<String, ProviderHolder> entry : entrys) {
                Provider provider = entry.getValue().getPrimary();
                if (provider != null) {
                    providers.add(provider);
                }
            }
            return providers;
        }
        return null;
    }

    /**
     * 获取所有次对象
     *
     * @return 对象列表, 没有 Holder 时为 null
     */
    public List<Provider> getAllSecondary() {
        Set<Map.Entry<String, ProviderHolder>> entrys = providers.entrySet();
        // Follows the same rules as getAllPrimary but collects each holder's secondary provider.
        if (entrys.size() > 0) {
            final List<Provider> providers = new ArrayList<Provider>(entrys.size());
            for (Map.Entry<String, ProviderHolder> entry : entrys) {
                Provider provider = entry.getValue().getSecondary();
                if (provider != null) {
                    providers.add(provider);
                }
            }
            return providers;
        }
        return null;
    }
}
