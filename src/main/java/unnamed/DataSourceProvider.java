package unnamed;

import org.jetbrains.annotations.NotNull;

public interface DataSourceProvider extends Typed2 {
    /**
     * Implementations must return a non-null DataSource.
     */
    @NotNull
    DataSource getDataSource();
}
