/*
 * Shared singleton converter that returns a coroutine context element cast to ExecutorDispatcher
 * when it is one, and null otherwise; ExecutorDispatcher's companion key relies on it for lookups.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExecutorKeyFilter extends Lambda<ExecutorDispatcher> implements Converter<CoroutineContext.Element, ExecutorDispatcher> {
    public static final ExecutorKeyFilter INSTANCE = new ExecutorKeyFilter();

    @Override
    @Nullable
    public final ExecutorDispatcher invoke(@NotNull CoroutineContext.Element element) {
        return element instanceof ExecutorDispatcher ? (ExecutorDispatcher) element : null;
    }

    public ExecutorKeyFilter() {
        super(1);
    }
}
