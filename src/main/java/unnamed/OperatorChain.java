/*
 * Turns a downstream ResultObserver into an observer of upstream values, so an operator can sit
 * between the two; apply may throw any Exception.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public abstract interface OperatorChain<Downstream, Upstream>
{
    @NonNull
    public abstract ResultObserver<? super Upstream> apply(@NonNull ResultObserver<? super Downstream> downstreamObserver)
            throws Exception;
}
