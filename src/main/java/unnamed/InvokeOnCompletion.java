/*
 * Adapts a Throwable callback into a JobNode for a Job: invoke casts its argument, which may be
 * null, to Throwable, hands it to the handler, and returns Unit.INSTANCE.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvokeOnCompletion extends JobNode<Job> {
    public final Converter<Throwable, Unit> handler;
    public InvokeOnCompletion(@NotNull Job job,
                              @NotNull Converter<? super Throwable, Unit> handler) {
        super(job);
        // The unchecked cast narrows the wildcard handler so invokeHandler can pass a Throwable.
        this.handler = (Converter<Throwable, Unit>) handler;
    }

    @Override
    public void invokeHandler(@Nullable Throwable cause) {
        handler.invoke(cause);
    }

    @Override
    public Object invoke(Object o) {
        invokeHandler((Throwable) o);
        return Unit.INSTANCE;
    }

    @NotNull
    @Override
    public String toString() {
        return "InvokeOnCompletion[" + ClassUtils.getSimpleName(this) + "@" + ClassUtils.getHexAddress(this) + "]";
    }

}
