/*
 * Fails each MaybeObserver at subscribe time with a Throwable newly obtained from the supplier for
 * that subscriber.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ErrorSupplierFlowable<T> extends FlowableSource<T> {

    public final Callable<? extends Throwable> errorSupplier;

    public ErrorSupplierFlowable(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> observer) {
        // onSubscribe comes first, so the observer sees it before onError even when the supplier
        // fails.
        observer.onSubscribe(EmptySubscription2.getInstance());
        Throwable throwable;
        try {
            // If the supplier throws or returns null, that exception becomes the delivered error.
            throwable = ObjectHelper.requireNonNull(errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable ex) {
            throwable = ex;
        }
        observer.onError(throwable);
    }
}
