/*
 * A chain element that can copy itself and produce a filtered version, which may be null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Chainable extends ChainElement {
    @NotNull
    Chainable copy();

    @Nullable
    Chainable filter(@NotNull ChainFilter chainFilter);
}
