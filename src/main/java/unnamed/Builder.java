package unnamed;

/**
 * Single-method builder; build returns the constructed target of type T.
 */
public interface Builder<T> {
    /**
     * 创建目标对象
     *
     * @return 目标对象
     */
    T build();
}
