/*
 * Base for filters that test a value and build item sources from it.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractFilter<F> {

    public abstract boolean accept(F value);

    @NotNull
    public abstract ItemSource<ItemData>[] createItems(F value);
}
