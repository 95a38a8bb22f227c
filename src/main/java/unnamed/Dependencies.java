package unnamed;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/**
 * {@code Dependencies} 接口用于获取对象所依赖的节点集合。
 */
public interface Dependencies {
    /**
     * 获取当前节点所依赖的其他节点的集合。
     *
     * @return 当前节点所依赖的其他节点的集合，不为 null。
     */
    @NotNull
    Collection<DependencyNode<?>> getDependencies();
}
