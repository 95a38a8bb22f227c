/*
 * Extends Typed2 with one accessor that returns a non-null ScopeHandle.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ScopeHolder extends Typed2 {
    @NotNull
    ScopeHandle getScope();
}
