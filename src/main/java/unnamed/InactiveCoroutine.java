/*
 * A ScopeOwner that always reports itself as not active and only wraps a ScopeState. With debug
 * on, toString returns the scope's debugName for the label New.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class InactiveCoroutine implements ScopeOwner {
    @NotNull
    public final ScopeState scope;

    @NotNull
    public String toString() {
        if (DebugUtils.isDebugEnabled()) {
            return getScope().debugName("New");
        }
        return super.toString();
    }

    public boolean isActive() {
        return false;
    }

    public InactiveCoroutine(@NotNull ScopeState scopeState) {
        this.scope = scopeState;
    }

    @NotNull
    public ScopeState getScope() {
        return this.scope;
    }
}
