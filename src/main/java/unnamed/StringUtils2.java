package unnamed;

import java.util.Collection;

/**
 * 提供与集合相关的静态实用方法。
 */
public final class StringUtils2 {
    /**
     * 默认的逗号连接器，空值输出为 "null"。
     */
    public static final Joiner COMMA_JOINER = Joiner.on(", ").useForNull("null");

    /**
     * 将 Iterable 转换为 Collection。
     *
     * @param iterable Iterable 对象
     * @param <T> 元素类型
     * @return 转换后的 Collection
     */
    public static <T> Collection<T> toCollection(Iterable<T> iterable) {
        // Unchecked cast: the argument must already be a Collection, or a ClassCastException is
        // thrown.
        return (Collection<T>) iterable;
    }

    /**
     * 为给定元素数量的集合创建 StringBuilder，容量按每个元素 8 个字符估算，最多 2^30。
     *
     * @param size 元素数量，不能为负数
     * @return StringBuilder 实例
     */
    public static StringBuilder newStringBuilder(int size) {
        CollectionPreconditions.checkNonnegative(size, "size");
        // The product is computed in long so it cannot overflow. For example, size 200,000,000
        // gives 1,600,000,000, which is capped to 1073741824.
        return new StringBuilder((int) Math.min(size * 8L, 1073741824L));
    }
}
