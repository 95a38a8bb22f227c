/*
 * A BaseProvider that also supplies a non-null Typed source.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface SourceProvider extends BaseProvider {
    @NotNull
    Typed getSource();
}
